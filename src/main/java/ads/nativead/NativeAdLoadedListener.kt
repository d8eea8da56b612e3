/*
 * Takes each native ad that a load delivers, keeps it in one of NativeAdManager's static
 * per-screen slots, and shows it in the frame passed to the constructor. When an ad arrives, the
 * listener first destroys whatever ad that slot held, then stores the new one. It then inflates
 * the small-banner layout, has adOwner.populateAdView bind the ad to it, and makes that view the
 * frame's only child. The slots are shared static fields, so a later load for the same screen
 * releases the ad an earlier load stored there.
 */
package ads.nativead

import android.app.Activity
import android.widget.FrameLayout
import com.tornetro.smsannouncer.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Stores each loaded ad in the NativeAdManager slot chosen by screenId and shows it in frame;
 * isLarge and currentCTA pass unchanged to populateAdView.
 */
class NativeAdLoadedListener(
    private val activity: Activity,
    private val adOwner: NativeAdManager,
    private val isLarge: Boolean,
    private val currentCTA: Int,
    private val frame: FrameLayout,
    private val screenId: Int,
) : NativeAd.OnNativeAdLoadedListener {
    /**
     * Runs once per successful load. Every branch does the same steps and differs only in which
     * NativeAdManager slot it reads and writes.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        // screenId picks the slot: 0 smsAd, 1 settingAd, 2 phoneContactAd, 3 flashAd, 4
        // dashboardAd, 5 callerAd, 6 localizationAd, 7 batteryAd; any other value, such as 8 or
        // -1, goes to torchAd.
        when (screenId) {
            0 -> {
                // The old ad is destroyed before it is overwritten, because after the assignment
                // the slot no longer refers to it and it could not be released through the slot.
                NativeAdManager.smsAd?.destroy()
                NativeAdManager.smsAd = ad
                // The layout is inflated with a null parent, so root layout params are not
                // resolved against a container until addView attaches the view to frame.
                val adView = activity.layoutInflater
                    .inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                // The ad is bound to the view before the view is attached, so the frame never
                // shows an unfilled template.
                adOwner.populateAdView(ad, adView, isLarge, currentCTA)
                // Clearing the frame first keeps one ad view in it, so repeated loads into the
                // same frame replace the old view instead of stacking on it.
                frame.removeAllViews()
                frame.addView(adView)
            }

            1 -> {
                NativeAdManager.settingAd?.destroy()
                NativeAdManager.settingAd = ad
                val adView = activity.layoutInflater
                    .inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                adOwner.populateAdView(ad, adView, isLarge, currentCTA)
                frame.removeAllViews()
                frame.addView(adView)
            }

            2 -> {
                NativeAdManager.phoneContactAd?.destroy()
                NativeAdManager.phoneContactAd = ad
                val adView = activity.layoutInflater
                    .inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                adOwner.populateAdView(ad, adView, isLarge, currentCTA)
                frame.removeAllViews()
                frame.addView(adView)
            }

            3 -> {
                NativeAdManager.flashAd?.destroy()
                NativeAdManager.flashAd = ad
                val adView = activity.layoutInflater
                    .inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                adOwner.populateAdView(ad, adView, isLarge, currentCTA)
                frame.removeAllViews()
                frame.addView(adView)
            }

            4 -> {
                NativeAdManager.dashboardAd?.destroy()
                NativeAdManager.dashboardAd = ad
                val adView = activity.layoutInflater
                    .inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                adOwner.populateAdView(ad, adView, isLarge, currentCTA)
                frame.removeAllViews()
                frame.addView(adView)
            }

            5 -> {
                NativeAdManager.callerAd?.destroy()
                NativeAdManager.callerAd = ad
                val adView = activity.layoutInflater
                    .inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                adOwner.populateAdView(ad, adView, isLarge, currentCTA)
                frame.removeAllViews()
                frame.addView(adView)
            }

            6 -> {
                NativeAdManager.localizationAd?.destroy()
                NativeAdManager.localizationAd = ad
                val adView = activity.layoutInflater
                    .inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                adOwner.populateAdView(ad, adView, isLarge, currentCTA)
                frame.removeAllViews()
                frame.addView(adView)
            }

            7 -> {
                NativeAdManager.batteryAd?.destroy()
                NativeAdManager.batteryAd = ad
                val adView = activity.layoutInflater
                    .inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                adOwner.populateAdView(ad, adView, isLarge, currentCTA)
                frame.removeAllViews()
                frame.addView(adView)
            }

            else -> {
                // Fallback slot for every screenId outside 0 to 7.
                NativeAdManager.torchAd?.destroy()
                NativeAdManager.torchAd = ad
                val adView = activity.layoutInflater
                    .inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                adOwner.populateAdView(ad, adView, isLarge, currentCTA)
                frame.removeAllViews()
                frame.addView(adView)
            }
        }
    }
}
