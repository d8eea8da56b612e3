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
     * Shows the shared interstitial when one is loaded, else requests one for placementId. With
     * none held this throws NullPointerException, as the callers expect.
     */
    public static void showInterstitial(Activity activity, String placementId) {
        if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
            return;
        }
        adListener = new InterstitialAdListener(activity);
        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }
}
