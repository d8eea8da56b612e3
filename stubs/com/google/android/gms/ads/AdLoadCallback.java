// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad server, so no ad fills unless a test hands one in.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
