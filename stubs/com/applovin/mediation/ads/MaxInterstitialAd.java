// Stand-in for the AppLovin MAX SDK: no ad server here, so every interstitial load fails with NO_FILL (code 204).
// loadAd posts onAdLoadFailed(adUnitId, error 204 "No fill") to the main looper, to the listener set
// when that message runs; isReady() stays false and showAd() does nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private static final int NO_FILL = 204; // MaxErrorCode.NO_FILL in the real SDK

    private final String adUnitId;
    private MaxAdListener listener;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdListener current = listener;
            if (!destroyed && current != null) current.onAdLoadFailed(adUnitId, new NoFill());
        });
    }

    public boolean isReady() { return false; }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void showAd() {}

    public String getAdUnitId() { return adUnitId; }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static final class NoFill implements MaxError {
        @Override public int getCode() { return NO_FILL; }
        @Override public String getMessage() { return "No fill"; }
        @Override public String toString() { return "MaxError{code=" + NO_FILL + ", message=No fill}"; }
    }
}
