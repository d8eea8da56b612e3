/*
 * One listener object serves both interstitial SDKs. Either SDK's close callback, or a MAX display
 * failure, calls moveOn. moveOn opens the next screen when one was given, then finishes the
 * current activity. Load errors are only logged, so a failed load leaves the screen where it is.
 */
package common.announcer.app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Follows an interstitial of the older screens (Audience Network or MAX). When it is closed, or
 * fails, the screen moves on: to the given next screen, or back.
 */
public final class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener, MaxAdListener {
    public final Activity activity;
    /**
     * Null means there is no screen to open, and moveOn then only finishes the activity.
     */
    public final Intent next;

    public InterstitialAdListener(Activity activity) {
        this(activity, null);
    }

    public InterstitialAdListener(Activity activity, Intent next) {
        this.activity = activity;
        this.next = next;
    }

    private void moveOn() {
        if (next != null) {
            activity.startActivity(next);
        }
        activity.finish();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        moveOn();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // A load error is logged and nothing else happens, so the screen stays open; the MAX load
        // failure below does the same.
        Log.d("InterstitalAds", "facebook: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        moveOn();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d("InterstitalAds", "max: " + error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A MAX ad that loaded but could not be shown moves on like a closed one, so the screen
        // does not wait for a close that never comes.
        moveOn();
    }
}
