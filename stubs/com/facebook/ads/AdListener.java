// Stand-in for the Facebook Audience Network SDK (its real code loads at run time from a bundled DEX the JVM cannot load): no ad server, so every load reports no fill.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
