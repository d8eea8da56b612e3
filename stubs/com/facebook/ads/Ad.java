// Stand-in for the Facebook Audience Network SDK (its real code loads at run time from a bundled DEX the JVM cannot load): no ad server, so every load reports no fill.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    boolean isAdInvalidated();

    void destroy();
}
