/*
 * Waits for an interstitial to appear in the shared AdHolder slot, then shows it on the given
 * activity after hiding the given view. When no ad is there yet, the runnable posts a copy of
 * itself with the next mode to the main looper, so every retry runs on the UI thread where the
 * view may be touched. The last mode of each chain hides the view and tells the listener the
 * placement closed, so the listener is called even when no ad ever arrives. A shown ad gets an
 * AdFullScreenCallback, which reloads, reports the close and clears the slot.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import adstate.AdHolder;

/**
 * Modes 0 to 7 try to show the interstitial held in AdHolder. They poll in two chains, 0→1→4→5
 * and 2→3→6→7, and each chain gives up after about 6000 ms (3000 + 1500 + 1500) with no ad. The
 * four Object fields hold the arguments in order and are only cast in run().
 */
public final class AdShowRunnable implements Runnable{
    /**
     * Selects the step: 0, 1, 4 and 5 form the first chain, and 2, 3, 6 and 7 form the second; any
     * other value makes run() do nothing, since the switch has no default.
     */
    public final int mode;
    /**
     * The View that is hidden once an ad is found or the wait ends.
     */
    public final Object primary;
    /**
     * The Activity passed to InterstitialAd.show and to the full-screen callback.
     */
    public final Object secondary;
    /**
     * The AdClosedListener, which may be null; every call to it is guarded.
     */
    public final Object tertiary;
    /**
     * The placement name handed to the listener and the callback; "Splash" stops the callback from
     * reloading.
     */
    public final Object quaternary;
    /**
     * Casting happens in run(), so an argument of the wrong type fails only when the runnable
     * executes, not here.
     */
    public AdShowRunnable(Object primary, Object secondary, Object tertiary, Object quaternary, int mode) {
        super();
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }
    /**
     * Each case reads AdHolder.interstitialAd fresh, because load callbacks may have stored an ad
     * between retries.
     */
    @Override
    public void run() {
        switch (mode) {
            // First step of the first chain; with no ad it waits 3000 ms before mode 1. Timing
            // from this run: mode 1 at 3000 ms, mode 4 at 4500 ms, mode 5 at 6000 ms.
            case 0: {
                View view = (View) primary;
                Activity activity = (Activity) secondary;
                AdClosedListener adClosedListener = (AdClosedListener) tertiary;
                String string = (String) quaternary;
                if (AdHolder.interstitialAd != null) {
                    // The view is hidden whether or not the second read below still finds the ad.
                    view.setVisibility(View.GONE);
                    InterstitialAd interstitialAd = AdHolder.interstitialAd;
                    // The slot is read a second time. If it has turned null since the check above,
                    // nothing is shown and the listener is told the placement closed, so it still
                    // gets its close notice.
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    } else {
                        Log.i("InterstitialAdClass", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                        if (adClosedListener != null) {
                            adClosedListener.onAdClosed(string);
                        }

                    }
                    InterstitialAd interstitialAd2 = AdHolder.interstitialAd;
                    if (interstitialAd2 != null) {
                        // The callback is attached to whatever the slot holds after show returns,
                        // and only if it is still non-null then. Mode 1 here means the callback
                        // does not set AdHolder.adShown.
                        interstitialAd2.setFullScreenContentCallback(new AdFullScreenCallback(adClosedListener, string, activity, 1));
                    }
                } else {
                    // The new runnable carries the same four arguments forward; only the mode
                    // changes.
                    new Handler(Looper.getMainLooper()).postDelayed(new AdShowRunnable(view, activity, adClosedListener, string, 1), 3000L);
                }
                break;
            }
            // Second try of the first chain, reached 3000 ms after mode 0. It follows the same
            // show path, and on a miss it waits another 1500 ms for mode 4.
            case 1: {
                View view = (View) primary;
                Activity activity = (Activity) secondary;
                AdClosedListener adClosedListener = (AdClosedListener) tertiary;
                String string = (String) quaternary;
                if (AdHolder.interstitialAd != null) {
                    view.setVisibility(View.GONE);
                    InterstitialAd interstitialAd = AdHolder.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    } else {
                        Log.i("InterstitialAdClass", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                        if (adClosedListener != null) {
                            adClosedListener.onAdClosed(string);
                        }

                    }
                    InterstitialAd interstitialAd2 = AdHolder.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.setFullScreenContentCallback(new AdFullScreenCallback(adClosedListener, string, activity, 1));
                    }
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new AdShowRunnable(view, activity, adClosedListener, string, 4), 1500L);
                }

                break;
            }
            // First step of the second chain. It matches mode 0 except that the callback gets mode
            // 0, which also sets AdHolder.adShown when the ad shows.
            case 2: {
                View view = (View) primary;
                Activity activity = (Activity) secondary;
                AdClosedListener adClosedListener = (AdClosedListener) tertiary;
                String string = (String) quaternary;
                if (AdHolder.interstitialAd != null) {
                    view.setVisibility(View.GONE);
                    InterstitialAd interstitialAd = AdHolder.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    } else {
                        Log.i("InterstitialAdClass", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                        if (adClosedListener != null) {
                            adClosedListener.onAdClosed(string);
                        }

                    }
                    InterstitialAd interstitialAd2 = AdHolder.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.setFullScreenContentCallback(new AdFullScreenCallback(adClosedListener, string, activity, 0));
                    }
                } else {
                    // With no ad yet, mode 3 runs after 3000 ms, as mode 1 does in the first
                    // chain.
                    new Handler(Looper.getMainLooper()).postDelayed(new AdShowRunnable(view, activity, adClosedListener, string, 3), 3000L);
                }

                break;
            }
            // Second try of the second chain; on a miss mode 6 follows 1500 ms later.
            case 3: {
                View view = (View) primary;
                Activity activity = (Activity) secondary;
                AdClosedListener adClosedListener = (AdClosedListener) tertiary;
                String string = (String) quaternary;
                if (AdHolder.interstitialAd != null) {
                    view.setVisibility(View.GONE);
                    InterstitialAd interstitialAd = AdHolder.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    } else {
                        Log.i("InterstitialAdClass", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                        if (adClosedListener != null) {
                            adClosedListener.onAdClosed(string);
                        }

                    }
                    InterstitialAd interstitialAd2 = AdHolder.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.setFullScreenContentCallback(new AdFullScreenCallback(adClosedListener, string, activity, 0));
                    }
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new AdShowRunnable(view, activity, adClosedListener, string, 6), 1500L);
                }

                break;
            }
            // Third try of the first chain, 4500 ms after mode 0 ran; a miss schedules the final
            // mode 5 in 1500 ms.
            case 4: {
                View view = (View) primary;
                Activity activity = (Activity) secondary;
                AdClosedListener adClosedListener = (AdClosedListener) tertiary;
                String string = (String) quaternary;
                if (AdHolder.interstitialAd != null) {
                    view.setVisibility(View.GONE);
                    InterstitialAd interstitialAd = AdHolder.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    } else {
                        Log.i("InterstitialAdClass", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                        if (adClosedListener != null) {
                            adClosedListener.onAdClosed(string);
                        }

                    }
                    InterstitialAd interstitialAd2 = AdHolder.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.setFullScreenContentCallback(new AdFullScreenCallback(adClosedListener, string, activity, 1));
                    }
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new AdShowRunnable(view, activity, adClosedListener, string, 5), 1500L);
                }

                break;
            }
            // Final try of the first chain: a ad found now is still shown, and otherwise the wait
            // ends here with nothing more posted.
            case 5: {
                View view = (View) primary;
                Activity activity = (Activity) secondary;
                AdClosedListener adClosedListener = (AdClosedListener) tertiary;
                String string = (String) quaternary;
                if (AdHolder.interstitialAd != null) {
                    view.setVisibility(View.GONE);
                    InterstitialAd interstitialAd = AdHolder.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    } else {
                        Log.i("InterstitialAdClass", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                        if (adClosedListener != null) {
                            adClosedListener.onAdClosed(string);
                        }

                    }
                    InterstitialAd interstitialAd2 = AdHolder.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.setFullScreenContentCallback(new AdFullScreenCallback(adClosedListener, string, activity, 1));
                    }
                } else {
                    // Giving up hides the view and reports the placement as closed, so the
                    // listener receives the same call whether an ad ran or not.
                    view.setVisibility(View.GONE);
                    if (adClosedListener != null) {
                        adClosedListener.onAdClosed(string);
                    }
                }

                break;
            }
            // Third try of the second chain; a miss schedules the final mode 7 in 1500 ms.
            case 6: {
                View view = (View) primary;
                Activity activity = (Activity) secondary;
                AdClosedListener adClosedListener = (AdClosedListener) tertiary;
                String string = (String) quaternary;
                if (AdHolder.interstitialAd != null) {
                    view.setVisibility(View.GONE);
                    InterstitialAd interstitialAd = AdHolder.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    } else {
                        Log.i("InterstitialAdClass", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                        if (adClosedListener != null) {
                            adClosedListener.onAdClosed(string);
                        }

                    }
                    InterstitialAd interstitialAd2 = AdHolder.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.setFullScreenContentCallback(new AdFullScreenCallback(adClosedListener, string, activity, 0));
                    }
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new AdShowRunnable(view, activity, adClosedListener, string, 7), 1500L);
                }

                break;
            }
            // Final try of the second chain, about 6000 ms after mode 2. It ends the same way as
            // mode 5, but any ad shown gets callback mode 0.
            case 7: {
                View view = (View) primary;
                Activity activity = (Activity) secondary;
                AdClosedListener adClosedListener = (AdClosedListener) tertiary;
                String string = (String) quaternary;
                if (AdHolder.interstitialAd != null) {
                    view.setVisibility(View.GONE);
                    InterstitialAd interstitialAd = AdHolder.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    } else {
                        Log.i("InterstitialAdClass", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                        if (adClosedListener != null) {
                            adClosedListener.onAdClosed(string);
                        }

                    }
                    InterstitialAd interstitialAd2 = AdHolder.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.setFullScreenContentCallback(new AdFullScreenCallback(adClosedListener, string, activity, 0));
                    }
                } else {
                    // No ad arrived during the whole chain, so the listener is called directly and
                    // no callback is attached; no reload is requested from this path.
                    view.setVisibility(View.GONE);
                    if (adClosedListener != null) {
                        adClosedListener.onAdClosed(string);
                    }
                }

                break;
            }
        }
    }
}
