/*
 * Loads interstitial ads and shows them between screens, using AdHolder.interstitialAd as the
 * single shared cache for a loaded ad. The two load methods differ only in the load callback they
 * pass, and both skip the request when ads are removed, the id is empty or "0", or an ad is
 * already cached. The show methods either call listener.onAdClosed(screenName) at once when no ad
 * may be shown, or make the overlay visible and post AdShowRunnable to the main looper with a 1500
 * ms delay. showCounterAd paces ads with AdHolder.sessionCount and AdHolder.adCounter against the
 * "FirstAD" and "ADCounter" preferences, while showAdIfAllowed is gated only by AdHolder.blocked.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import adstate.AdHolder
import helper.PrefHelper

object InterstitialAds {

    /**
     * A call made while an ad is already cached sends no request, so at most one interstitial is
     * held at a time. The load result goes to AdLoadListener.
     */
    @JvmStatic
    fun loadInterstitial(activity: Activity, adId: String) {
        val removed = PrefHelper.getInstance(activity).isAdsRemoved
        if (removed) return
        Log.i("InterstitialAdClass", "loadInterstitialAdmob: ID $adId")
        if (adId.isEmpty() || adId == "0") return
        if (AdHolder.interstitialAd != null) {
            Log.i("InterstitialAdClass", "loadInterstitialAdmob: return")
            return
        }
        val adRequest = AdRequest.Builder().build()
        val callback = AdLoadListener()
        InterstitialAd.load(activity, adId, adRequest, callback)
    }

    /**
     * This method has the same guards as loadInterstitial. If any guard returns early, onLoad is
     * never called, so a caller must not wait on it unconditionally.
     */
    @JvmStatic
    fun loadInterstitialWithCallback(activity: Activity, adId: String, onLoad: AdLoadStatusListener) {
        if (PrefHelper.getInstance(activity).isAdsRemoved) return
        Log.i("InterstitialAdClass", "loadInterstitialAdmob: ID $adId")
        if (adId.isEmpty() || adId == "0") return
        if (AdHolder.interstitialAd != null) {
            Log.i("InterstitialAdClass", "loadInterstitialAdmob: return")
            return
        }
        val adRequest = AdRequest.Builder().build()
        val wrapper = SplashAdLoadCallback(onLoad)
        InterstitialAd.load(activity, adId, adRequest, wrapper)
    }

    /**
     * The ad shows only when adCounter equals "ADCounter" (default 3). adCounter grows only once
     * sessionCount exceeds "FirstAD" (default 3). For example, with both at 3, sessionCount 4 and
     * adCounter 1, the calls go adCounter 2, then 3, and the next call shows the ad and resets
     * adCounter to 1, giving an ad every third call.
     */
    @JvmStatic
    fun showCounterAd(
        activity: Activity,
        loading: RelativeLayout,
        listener: AdClosedListener?,
        screenName: String?,
    ) {
        if (PrefHelper.getInstance(activity).isAdsRemoved) {
            Log.i("InterstitialAdClass", "showAdCounter Act: 003")
            listener?.onAdClosed(screenName)
            return
        }
        Log.i("InterstitialAdClass", "showAdCounter Act:")
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Connected over cellular, Wi-Fi or ethernet
        val connected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and later, the check reads the capabilities of the active network. No
            // capabilities counts as offline.
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } else {
            // Before API 29, any exception while reading NetworkInfo is treated as offline.
            try {
                val active = connectivity.activeNetworkInfo
                active != null && active.isConnected
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        // When offline, neither counter changes, so offline calls do not advance the pacing.
        if (!connected) {
            Log.i("InterstitialAdClass", "showAdCounter Act: 002")
            listener?.onAdClosed(screenName)
            return
        }
        if (PrefHelper.getInstance(activity).preferences.getInt("ADCounter", 3) == AdHolder.adCounter) {
            try {
                // Connectivity is checked again right before showing, in the same way as above.
                val connectivity2 =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val connected2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val capabilities = connectivity2.getNetworkCapabilities(connectivity2.activeNetwork)
                    capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                } else {
                    try {
                        val active = connectivity2.activeNetworkInfo
                        active != null && active.isConnected
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }
                if (connected2) {
                    if (AdHolder.interstitialAd != null) {
                        // The overlay stays visible during the 1.5 s delay. The last argument is 0
                        // here and 2 in showAdIfAllowed.
                        loading.visibility = View.VISIBLE
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(
                            AdShowRunnable(loading, activity, listener, screenName, 0),
                            1500,
                        )
                    } else {
                        listener?.onAdClosed(screenName)
                    }
                } else {
                    listener?.onAdClosed(screenName)
                }
            } catch (ex: Exception) {
                // An exception here is only printed: the listener is not called on this path, but
                // the reset below still runs.
                ex.printStackTrace()
            }
            // The reset happens whether or not an ad was shown, so a missed chance (no cached ad,
            // or offline) restarts the cycle.
            AdHolder.adCounter = 1
            return
        }
        // adCounter only starts counting once sessionCount is past the "FirstAD" threshold.
        // sessionCount itself grows on every online call that does not reach the show branch.
        if (AdHolder.sessionCount > PrefHelper.getInstance(activity).preferences
                .getInt("FirstAD", 3)
        ) {
            AdHolder.adCounter++
        }
        AdHolder.sessionCount++
        listener?.onAdClosed(screenName)
    }

    /**
     * Unlike showCounterAd, this method uses no counters. Precondition: rlAd must be non-null
     * whenever an ad is cached and the device is online, or the outer catch prints the exception
     * and the listener is not called.
     */
    @JvmStatic
    fun showAdIfAllowed(
        activity: Activity,
        listener: AdClosedListener?,
        screenName: String?,
        flagKey: String?,
        rlAd: RelativeLayout?,
    ) {
        try {
            if (PrefHelper.getInstance(activity).isAdsRemoved) {
                listener?.onAdClosed(screenName)
                return
            }
            val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Connected over cellular, Wi-Fi or ethernet
            val connected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
                capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                try {
                    val active = connectivity.activeNetworkInfo
                    active != null && active.isConnected
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            if (connected) {
                // When AdHolder.blocked is true, no ad is shown and the caller continues at once.
                if (!AdHolder.blocked) {
                    if (AdHolder.interstitialAd != null) {
                        rlAd!!.visibility = View.VISIBLE
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(
                            AdShowRunnable(rlAd, activity, listener, screenName, 2),
                            1500,
                        )
                    } else {
                        listener?.onAdClosed(screenName)
                    }
                } else {
                    listener?.onAdClosed(screenName)
                }
            } else {
                listener?.onAdClosed(screenName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
