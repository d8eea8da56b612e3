package common.announcer.app.ads;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

/** The Audience Network interstitial that the older screens share. */
public final class InterstitialHolder {
    public static InterstitialAd interstitialAd;
    public static InterstitialAdListener adListener;

    private InterstitialHolder() {
    }

    /**
     * Shows the shared interstitial when one is loaded, else requests one for placementId, as the
     * screen's onCreate does (no listener: the screen stays open after it). With none held this
     * throws NullPointerException, as the callers expect.
     */
    public static void showInterstitial(Activity activity, String placementId) {
        if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
            return;
        }
        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd();
    }
}
