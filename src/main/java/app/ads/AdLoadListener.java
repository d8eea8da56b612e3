/*
 * Stores each loaded interstitial in the shared AdHolder slot, where AdShowRunnable polls for it,
 * and empties that slot when loading fails.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adstate.AdHolder;

public final class AdLoadListener extends InterstitialAdLoadCallback {
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.i("InterstitialAdClass", adError.getMessage());
        // A failed load leaves the slot null, so pending show attempts keep waiting or give up.
        AdHolder.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.i("InterstitialAdClass", "loadInterstitialAdmob:Ad was loaded.");
        AdHolder.interstitialAd = interstitialAd;
    }
}
