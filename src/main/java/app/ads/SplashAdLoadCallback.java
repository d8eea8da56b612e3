/*
 * Load callback for the splash screen: it stores or clears the interstitial in AdHolder, then
 * reports a status code to the splash listener, 400 after a load and 404 after a failure.
 */
package app.ads;

import android.util.Log;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adstate.AdHolder;

public final class SplashAdLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Receives one status code per load result.
     */
    public final AdLoadStatusListener splashScreen;

    public SplashAdLoadCallback(AdLoadStatusListener splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.i("InterstitialAdClass", adError.getMessage());
        // The slot is cleared before 404 is reported, so the splash code finds no ad in AdHolder
        // when it reacts.
        AdHolder.interstitialAd = null;
        ((ActivitySplash) splashScreen).onStatusCode(404);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.i("InterstitialAdClass", "loadInterstitialAdmob:Ad was loaded.");
        // The ad is stored before 400 is reported, so the splash code can take it from AdHolder
        // straight away.
        AdHolder.interstitialAd = interstitialAd;
        ((ActivitySplash) splashScreen).onStatusCode(400);
    }
}
