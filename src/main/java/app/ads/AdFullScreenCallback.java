/*
 * Reacts to the full-screen life of a shown interstitial. When the ad is dismissed or fails to
 * show, the closed listener is told the placement. In the same cases, unless the placement is
 * "Splash", a new interstitial is requested with the ad unit id stored in PrefHelper. When the ad
 * shows, the shared AdHolder.interstitialAd slot is cleared so AdShowRunnable's polls no longer
 * find it. AdShowRunnable attaches one instance per shown ad, passing mode 1 from its 0-1-4-5
 * chain and mode 0 from its 2-3-6-7 chain; the two modes differ only in that mode 0 also sets
 * AdHolder.adShown.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adstate.AdHolder;
import helper.PrefHelper;

public final class AdFullScreenCallback extends FullScreenContentCallback {
    /**
     * Only 0 selects the branch that also marks AdHolder.adShown; every other value, including 1,
     * takes the default branch.
     */
    public final int mode;
    public final AdClosedListener listener;
    public final String placement;
    public final Activity activity;
    public AdFullScreenCallback(AdClosedListener listener, String placement, Activity activity, int mode) {
        super();
        this.mode = mode;
        this.listener = listener;
        this.placement = placement;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (mode) {
            default: {
                AdClosedListener adClosedListener = this.listener;
                if (adClosedListener != null) {
                    adClosedListener.onAdClosed(this.placement);
                }
                // The Splash placement gets no reload here; for any other placement the next ad is
                // requested right after the listener runs, and a null stored id skips the request.
                if (!"Splash".equals(this.placement)) {
                    String str = PrefHelper.getInstance(activity).getInterstitialAdId();
                    if (str != null) {
                        InterstitialAds.loadInterstitial(activity, str);
                    }

                }
                Log.i("InterstitialAdClass", "loadInterstitialAdmob:Ad was dismissed.");
                break;
            }
            case 0: {
                AdClosedListener adClosedListener = this.listener;
                if (adClosedListener != null) {
                    adClosedListener.onAdClosed(this.placement);
                }

                if (!"Splash".equals(this.placement)) {
                    String str = PrefHelper.getInstance(activity).getInterstitialAdId();
                    if (str != null) {
                        InterstitialAds.loadInterstitial(activity, str);
                    }
                }

                Log.i("InterstitialAdClass", "loadInterstitialAdmob:Ad was dismissed.");
                break;
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (mode) {
            default:
                Log.i("InterstitialAdClass", "loadInterstitialAdmob:Ad failed to show.");
                if (!"Splash".equals(this.placement)) {
                    String str = PrefHelper.getInstance(activity).getInterstitialAdId();
                    if (str != null) {
                        InterstitialAds.loadInterstitial(activity, str);
                    }

                }
                // Unlike dismissal, here the reload is requested first and the listener is told
                // afterwards, so the listener runs after loadInterstitial has been called.
                AdClosedListener adClosedListener2 = this.listener;
                if (adClosedListener2 != null) {
                    adClosedListener2.onAdClosed(this.placement);
                }

                break;
            case 0: {
                Log.i("InterstitialAdClass", "loadInterstitialAdmob:Ad failed to show.");
                if (!"Splash".equals(this.placement)) {
                    String str = PrefHelper.getInstance(activity).getInterstitialAdId();
                    if (str != null) {
                        InterstitialAds.loadInterstitial(activity, str);
                    }
                }

                AdClosedListener adClosedListener = listener;
                if (adClosedListener != null) {
                    adClosedListener.onAdClosed(this.placement);
                }

                break;
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (mode) {
            default:
                Log.i("InterstitialAdClass", "loadInterstitialAdmob:Ad showed fullscreen content.");
                // Clearing the shared slot at show time means a later poll or show finds no ad
                // until a new load stores one.
                AdHolder.interstitialAd = null;
                break;
            case 0: {
                Log.i("InterstitialAdClass", "loadInterstitialAdmob:Ad showed fullscreen content.");
                AdHolder.interstitialAd = null;
                // Only mode 0 records that an ad was actually displayed.
                AdHolder.adShown = true;
                break;
            }
        }
    }
}
