// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad server, so no ad fills unless a test hands one in.
// Test hooks: InterstitialAd.fillNextLoad(InterstitialAd ad) queues an ad (build one with
// new InterstitialAd(String adUnitId)) that the next load() delivers through onAdLoaded;
// isShown() tells whether show() ran on it; InterstitialAd.requestedAdUnitIds() lists the ad unit
// ids the app asked for; InterstitialAd.resetForTest() empties the queue and that list.
// With nothing queued, load() posts onAdFailedToLoad(LoadAdError code 3 "No fill.").
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    private static final ArrayDeque<InterstitialAd> fills = new ArrayDeque<>();
    private static final List<String> requested = new ArrayList<>();

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    /** Builds an ad a test can hand in with fillNextLoad. */
    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        if (context == null || adUnitId == null || adRequest == null || loadCallback == null) {
            throw new NullPointerException("Context, ad unit id, AdRequest and callback cannot be null.");
        }
        InterstitialAd ad;
        synchronized (InterstitialAd.class) {
            requested.add(adUnitId);
            ad = fills.poll();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /**
     * Shows the ad: posted to the main looper, the callback gets onAdShowedFullScreenContent and
     * onAdImpression, then (in a later message, as when the user closes the ad)
     * onAdDismissedFullScreenContent. A second show() reports onAdFailedToShowFullScreenContent.
     * The callback is read when each message runs, so one set right after show() is used.
     */
    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            main.post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
            });
            return;
        }
        shown = true;
        main.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            main.post(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public String getAdUnitId() { return adUnitId; }

    /** Test hook: whether show() was called on this ad. */
    public boolean isShown() { return shown; }

    /** Test hook: the next load() delivers this ad. Several calls queue several ads. */
    public static synchronized void fillNextLoad(InterstitialAd ad) {
        fills.add(ad);
    }

    /** Test hook: the ad unit ids passed to load(), oldest first. */
    public static synchronized List<String> requestedAdUnitIds() {
        return new ArrayList<>(requested);
    }

    /** Test hook: forget queued ads and recorded requests. */
    public static synchronized void resetForTest() {
        fills.clear();
        requested.clear();
    }
}
