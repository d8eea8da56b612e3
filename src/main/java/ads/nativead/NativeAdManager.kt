/*
 * Shows Google Mobile Ads native ads inside a caller-supplied FrameLayout. Each app screen has its
 * own ad slot, a loading overlay and a call-to-action style read from preferences. Building a
 * NativeAdManager checks for a network, picks the screen from the type argument, reads that
 * screen's ad unit id and style from PrefHelper's SharedPreferences, and calls the matching load
 * method. Each load method checks the network again. It then either starts an asynchronous
 * AdLoader request or, when the screen's companion slot already holds an ad, inflates a view and
 * renders it at once through populateAdView.
 */
package ads.nativead

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tornetro.smsannouncer.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import androidx.appcompat.content.res.AppCompatResources
import helper.PrefHelper

/**
 * All the work happens in the init block, so creating an instance is what starts loading; there is
 * no separate start call. nativeFrameLayout, nativeLoading, type and prefHelper are plain
 * constructor parameters that only init reads. activity is kept as a property, and populateAdView
 * resolves its colours and drawables against it.
 */
class NativeAdManager(
    val activity: Activity,
    nativeFrameLayout: FrameLayout,
    nativeLoading: RelativeLayout,
    type: Int,
    prefHelper: PrefHelper
) {
    val TAG: String = "NativeAdClass"

    /**
     * These ad slots live on the class rather than on instances, so every NativeAdManager sees the
     * same values for the life of the process. A load method checks its own slot: null means
     * request a new ad, and non-null means render the held ad with no network request. Nothing in
     * this class assigns or clears a slot; it only reads them.
     */
    companion object {
        // native ad
        var dashboardAd: NativeAd? = null
        /**
         * Read by loadSmsAd. Each slot pairs with the load method that has the same screen name,
         * and dashboardAd above belongs to loadDashboardAd.
         */
        var smsAd: NativeAd? = null
        var batteryAd: NativeAd? = null
        var callerAd: NativeAd? = null
        var flashAd: NativeAd? = null
        var localizationAd: NativeAd? = null
        var phoneContactAd: NativeAd? = null
        var settingAd: NativeAd? = null
        /**
         * Read by loadTorchAd. settingAd is read by loadSettingAd, and localizationAd by
         * loadLocalizationAd, which is the only load method that also receives a large-layout
         * flag.
         */
        var torchAd: NativeAd? = null
    }

    /**
     * Runs during construction and changes the visibility of the passed views through the load
     * methods, so the instance must be created on the thread that owns those views. The single
     * outer try means any failure here is printed. The manager is still built but shows nothing; a
     * failed cast of prefHelper.preferences to SharedPreferences is one such failure.
     */
    init {
        try {
            // This network test decides whether any load method is called. Each load method
            // repeats the same test, so code that calls a load method directly is checked as well.
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Network Check for Android 10+
            val hasNetwork = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later, the capabilities of the active network decide the
                // result. Only cellular, Wi-Fi or Ethernet transport counts, so a network that
                // reports none of these three transports is treated as offline.
                val network = connectivityManager.activeNetwork
                // With no active network the capabilities object is null, and the ?. calls below
                // then make every test false.
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // Comparing with == true turns the nullable results into plain booleans: null
                // becomes false, and any one true transport makes hasNetwork true.
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            } else {
                // Network Check for Android 9 and below
                try {
                    // Below Android 10 the older NetworkInfo query is used. A null result means no
                    // default network, and a non-null one must also report isConnected.
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    activeNetwork != null && activeNetwork.isConnected
                } catch (e: Exception) {
                    // A failure of the legacy query is printed and treated as offline, rather than
                    // ending the whole init block.
                    e.printStackTrace()
                    // False here skips every screen branch below, the same as having no
                    // connection.
                    false
                }
            }

            // When offline, no load method runs, so the loading overlay keeps whatever visibility
            // the caller gave it.
            if (hasNetwork) {
                // Ads Condition
                when (type) {
                    // type picks the screen: 1 localization, 2 dashboard, 3 battery, 4 caller, 5
                    // flash, 6 phone contact, 7 SMS, 8 torch, 9 settings. Any other value matches
                    // no branch and nothing loads. Each branch reads the ad unit id from
                    // set<Screen>Native, defaulting to "", and a style number from
                    // <Screen>NativeCTA, defaulting to 0.
                    1 -> {
                        // Checked inside each branch. When isAdsRemoved() returns true, this
                        // screen neither requests nor shows an ad, and the overlay is left
                        // untouched.
                        if (!prefHelper.isAdsRemoved()) {
                            // A missing key yields the "" default, which is not null. The call
                            // below still happens, and the load method's own id test then stops it
                            // before any view changes.
                            val adId1 =
                                (prefHelper.preferences as SharedPreferences).getString("setLocalizationNative", "")
                            // This test only passes a String on to the load method; content checks
                            // on the id belong to the load method.
                            if (adId1 != null) {
                                // Only the localization screen also reads
                                // setLocalizationNativeLarge, defaulting to false, and that flag
                                // decides whether the media view is shown. Example: with a stored
                                // id, LocalizationNativeCTA 12 and the flag true, the request's
                                // loaded-ad listener is built with isLarge true and currentCTA 12.
                                loadLocalizationAd(
                                    activity,
                                    adId1,
                                    nativeFrameLayout,
                                    (prefHelper.preferences as SharedPreferences).getInt("LocalizationNativeCTA", 0),
                                    nativeLoading,
                                    (prefHelper.preferences as SharedPreferences).getBoolean(
                                        "setLocalizationNativeLarge",
                                        false
                                    )
                                )
                            }
                        }
                    }

                    // Dashboard branch. Unlike type 1 it reads no size flag, and loadDashboardAd
                    // always renders with isLarge false.
                    2 -> {
                        if (!prefHelper.isAdsRemoved()) {
                            val adId1 =
                                (prefHelper.preferences as SharedPreferences).getString("setDashboardNative", "")
                            if (adId1 != null) {
                                // An unset DashboardNativeCTA arrives as 0. populateAdView sends 0
                                // to its else branches, which tint with native_color1.
                                loadDashboardAd(
                                    activity,
                                    adId1,
                                    nativeFrameLayout,
                                    (prefHelper.preferences as SharedPreferences).getInt("DashboardNativeCTA", 0),
                                    nativeLoading
                                )
                            }
                        }
                    }

                    // Battery branch: the id comes from setBatteryNative and the style from
                    // BatteryNativeCTA, and they are passed in the same order as the dashboard
                    // call.
                    3 -> {
                        if (!prefHelper.isAdsRemoved()) {
                            val adId1 =
                                (prefHelper.preferences as SharedPreferences).getString("setBatteryNative", "")
                            if (adId1 != null) {
                                // Like every branch except type 1, this passes five arguments and
                                // no large-layout flag.
                                loadBatteryAd(
                                    activity,
                                    adId1,
                                    nativeFrameLayout,
                                    (prefHelper.preferences as SharedPreferences).getInt("BatteryNativeCTA", 0),
                                    nativeLoading
                                )
                            }
                        }
                    }

                    // Caller branch, reading setCallerNative and CallerNativeCTA.
                    4 -> {
                        if (!prefHelper.isAdsRemoved()) {
                            val adId1 =
                                (prefHelper.preferences as SharedPreferences).getString("setCallerNative", "")
                            if (adId1 != null) {
                                loadCallerAd(
                                    activity,
                                    adId1,
                                    nativeFrameLayout,
                                    (prefHelper.preferences as SharedPreferences).getInt("CallerNativeCTA", 0),
                                    nativeLoading
                                )
                            }
                        }
                    }

                    // Flash branch, reading setFlashNative and FlashNativeCTA.
                    5 -> {
                        if (!prefHelper.isAdsRemoved()) {
                            val adId1 =
                                (prefHelper.preferences as SharedPreferences).getString("setFlashNative", "")
                            if (adId1 != null) {
                                loadFlashAd(
                                    activity,
                                    adId1,
                                    nativeFrameLayout,
                                    (prefHelper.preferences as SharedPreferences).getInt("FlashNativeCTA", 0),
                                    nativeLoading
                                )
                            }
                        }
                    }

                    // Phone contact branch, reading setPhoneContactNative and
                    // PhoneContactNativeCTA.
                    6 -> {
                        if (!prefHelper.isAdsRemoved()) {
                            val adId1 =
                                (prefHelper.preferences as SharedPreferences).getString("setPhoneContactNative", "")
                            if (adId1 != null) {
                                loadPhoneContactAd(
                                    activity,
                                    adId1,
                                    nativeFrameLayout,
                                    (prefHelper.preferences as SharedPreferences).getInt("PhoneContactNativeCTA", 0),
                                    nativeLoading
                                )
                            }
                        }
                    }

                    // SMS branch, reading setSmsNative and SmsNativeCTA. The numbering of type
                    // does not follow the order of the companion slots.
                    7 -> {
                        if (!prefHelper.isAdsRemoved()) {
                            val adId1 =
                                (prefHelper.preferences as SharedPreferences).getString("setSmsNative", "")
                            if (adId1 != null) {
                                loadSmsAd(
                                    activity,
                                    adId1,
                                    nativeFrameLayout,
                                    (prefHelper.preferences as SharedPreferences).getInt("SmsNativeCTA", 0),
                                    nativeLoading
                                )
                            }
                        }
                    }

                    // Torch branch, reading setTorchNative and TorchNativeCTA.
                    8 -> {
                        if (!prefHelper.isAdsRemoved()) {
                            val adId1 =
                                (prefHelper.preferences as SharedPreferences).getString("setTorchNative", "")
                            if (adId1 != null) {
                                loadTorchAd(
                                    activity,
                                    adId1,
                                    nativeFrameLayout,
                                    (prefHelper.preferences as SharedPreferences).getInt("TorchNativeCTA", 0),
                                    nativeLoading
                                )
                            }
                        }
                    }

                    // Settings branch, reading setSettingNative and SettingNativeCTA. This is the
                    // highest accepted type value.
                    9 -> {
                        if (!prefHelper.isAdsRemoved()) {
                            val adId1 =
                                (prefHelper.preferences as SharedPreferences).getString("setSettingNative", "")
                            if (adId1 != null) {
                                loadSettingAd(
                                    activity,
                                    adId1,
                                    nativeFrameLayout,
                                    (prefHelper.preferences as SharedPreferences).getInt("SettingNativeCTA", 0),
                                    nativeLoading
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the network check, the preference casts or a load method ends
            // here and is only printed. The container and overlay keep whatever state they had
            // reached.
            e.printStackTrace()
        }
    }

    // LoadDashboardAd
    fun loadDashboardAd(
        activity: Activity?,
        id: String,
        adContainer: FrameLayout,
        currentCTA: Int,
        nativeFrameLoading: RelativeLayout
    ) {
        // Shows the dashboard ad in adContainer. An id of "" or "0" counts as not configured, and
        // the method returns without touching any view. Otherwise it checks the network, shows the
        // overlay, and then either requests a new ad when dashboardAd is null or renders the held
        // dashboardAd at once with isLarge false. The loaded-ad listener receives code 4 and the
        // ad listener code 2; this method only passes those numbers on.
        if (id != "" && id != "0") {
            // Everything from here on, including the !! uses below, sits in one try. A failure
            // while inflating or populating is printed instead of being thrown to the caller.
            try {
                // network check
                val hasNetwork = if (activity != null) {
                    // activity is a nullable parameter that hides the class property of the same
                    // name. When it is null, hasNetwork becomes false, and that is why activity!!
                    // further down only runs with a non-null value.
                    val cm: ConnectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Same two-path test as in init: transports on Android 10 and later,
                    // NetworkInfo below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isConnected
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                } else {
                    // A null activity counts as no network, so the method only hides the overlay.
                    false
                }

                if (hasNetwork) {
                    // The overlay is shown before the branch. On the request branch this method
                    // never hides it again; the overlay object is handed to NativeAdListener
                    // instead.
                    nativeFrameLoading.visibility = View.VISIBLE
                    // A held dashboard ad skips the network request entirely and is drawn again
                    // into a freshly inflated view.
                    if (dashboardAd == null) {
                        // The loaded-ad listener is built with the activity, this manager, isLarge
                        // false, the style number, the container and code 4. The ad listener gets
                        // this manager, the container, the overlay and code 2. Video assets are
                        // set to start muted.
                        val adLoader =
                            AdLoader.Builder(activity!!, id)
                                .forNativeAd(
                                    NativeAdLoadedListener(
                                        activity, this, false, currentCTA, adContainer, 4
                                    )
                                )
                                .withNativeAdOptions(
                                    NativeAdOptions
                                        .Builder()
                                        .setVideoOptions(
                                            VideoOptions
                                                .Builder().setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(
                                    NativeAdListener(
                                        this,
                                        adContainer,
                                        nativeFrameLoading,
                                        2
                                    )
                                ).build()
                        // The request is asynchronous: this call returns at once, and the result
                        // goes to the listeners attached above, not back to this method.
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        // Inflated with a null parent because the view is added to adContainer by
                        // hand below. The layout must contain the ad_* ids that populateAdView
                        // looks up, and ad_headline must be a TextView.
                        val adView = activity!!.layoutInflater.inflate(
                            R.layout.admob_nav_layout_small_banner,
                            null
                        ) as NativeAdView
                        // Filled before it is attached, so the container never shows an empty
                        // template.
                        populateAdView(
                            dashboardAd!!,
                            adView,
                            false,
                            currentCTA
                        )
                        // Clearing first keeps exactly one ad view in the container when a method
                        // is called again for the same container.
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        adContainer.visibility = View.VISIBLE
                        // The overlay is hidden only after the rendered ad is in place and the
                        // container is visible.
                        nativeFrameLoading.visibility = View.GONE
                    }
                } else {
                    // If no Network
                    nativeFrameLoading.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Printed only; if the failure came after the overlay was shown, the overlay stays
                // visible.
                e.printStackTrace()
            }
        }
    }

    // LoadSMSAd
    fun loadSmsAd(
        activity: Activity?,
        id: String,
        adContainer: FrameLayout,
        currentCTA: Int,
        nativeFrameLoading: RelativeLayout
    ) {
        // Same flow as loadDashboardAd, using smsAd as the slot. The loaded-ad listener receives
        // code 0 and the ad listener code 6. An id of "" or "0" leaves every view untouched.
        if (id != "" && id != "0") {
            try {
                // network check
                val hasNetwork = if (activity != null) {
                    val cm: ConnectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            // Example on Android 9 with mobile data off and no Wi-Fi:
                            // activeNetworkInfo is null, hasNetwork is false, and only the overlay
                            // is hidden.
                            activeNetwork != null && activeNetwork.isConnected
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                } else {
                    false
                }

                if (hasNetwork) {
                    nativeFrameLoading.visibility = View.VISIBLE
                    // Only a null smsAd triggers a request. Once the slot holds an ad, every later
                    // loadSmsAd call renders that same ad object.
                    if (smsAd == null) {
                        val adLoader =
                            AdLoader.Builder(activity!!, id)
                                .forNativeAd(
                                    NativeAdLoadedListener(
                                        activity, this, false, currentCTA, adContainer, 0
                                    )
                                )
                                .withNativeAdOptions(
                                    NativeAdOptions
                                        .Builder()
                                        .setVideoOptions(
                                            VideoOptions
                                                .Builder().setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(
                                    NativeAdListener(
                                        this,
                                        adContainer,
                                        nativeFrameLoading,
                                        6
                                    )
                                ).build()
                        // One AdRequest is sent per call. Calling this method twice while smsAd is
                        // still null starts two independent requests that share the same
                        // container.
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        val adView = activity!!.layoutInflater.inflate(
                            R.layout.admob_nav_layout_small_banner,
                            null
                        ) as NativeAdView
                        // isLarge is fixed to false for this screen, so the media view is hidden.
                        populateAdView(smsAd!!, adView, false, currentCTA)
                        // The earlier contents of the container, whether an older ad view or a
                        // placeholder, are dropped here.
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        adContainer.visibility = View.VISIBLE
                        nativeFrameLoading.visibility = View.GONE
                    }
                } else {
                    // If no Network
                    nativeFrameLoading.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Catches failures from inflation, the NativeAdView cast and populateAdView alike.
                e.printStackTrace()
            }
        }
    }

    // LoadBatteryAd
    fun loadBatteryAd(
        activity: Activity?,
        id: String,
        adContainer: FrameLayout,
        currentCTA: Int,
        nativeFrameLoading: RelativeLayout
    ) {
        // Battery screen, with batteryAd as the slot. The loaded-ad listener receives code 7 and
        // the ad listener code 0; the rest of the flow matches loadDashboardAd.
        if (id != "" && id != "0") {
            try {
                // network check
                val hasNetwork = if (activity != null) {
                    // The service lookup uses the activity passed in, not the class property,
                    // although both are usually the same object when called from init.
                    val cm: ConnectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // The transport test only asks which kinds of link are present; it does not
                    // check whether the internet can actually be reached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isConnected
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                } else {
                    false
                }

                if (hasNetwork) {
                    nativeFrameLoading.visibility = View.VISIBLE
                    // When batteryAd is non-null, no AdLoader is built and no listener receives
                    // this container.
                    if (batteryAd == null) {
                        // Both listeners receive the same adContainer, so whatever they do to the
                        // views happens in the container this call was given.
                        val adLoader =
                            AdLoader.Builder(activity!!, id)
                                .forNativeAd(
                                    NativeAdLoadedListener(
                                        activity, this, false, currentCTA, adContainer, 7
                                    )
                                )
                                .withNativeAdOptions(
                                    NativeAdOptions
                                        .Builder()
                                        .setVideoOptions(
                                            VideoOptions
                                                .Builder().setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(
                                    NativeAdListener(
                                        this,
                                        adContainer,
                                        nativeFrameLoading,
                                        0
                                    )
                                ).build()
                        // The call returns while the overlay is still visible.
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        // The same small-banner layout is used for every screen, and the cast to
                        // NativeAdView fails if its root is of another type.
                        val adView = activity!!.layoutInflater.inflate(
                            R.layout.admob_nav_layout_small_banner,
                            null
                        ) as NativeAdView
                        // populateAdView uses the class property activity for its colour lookups,
                        // whatever activity was passed to this method.
                        populateAdView(
                            batteryAd!!,
                            adView,
                            false,
                            currentCTA
                        )
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        adContainer.visibility = View.VISIBLE
                        // After this line the container is visible and the overlay is gone, the
                        // same final state the cached branch reaches for every screen.
                        nativeFrameLoading.visibility = View.GONE
                    }
                } else {
                    // If no Network
                    nativeFrameLoading.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Printed only; the caller is not told that the ad failed to show.
                e.printStackTrace()
            }
        }
    }

    // LoadCallerAd
    fun loadCallerAd(
        activity: Activity?,
        id: String,
        adContainer: FrameLayout,
        currentCTA: Int,
        nativeFrameLoading: RelativeLayout
    ) {
        // Caller screen, with callerAd as the slot. The loaded-ad listener receives code 5 and the
        // ad listener code 1.
        if (id != "" && id != "0") {
            try {
                // network check
                val hasNetwork = if (activity != null) {
                    // The cast to ConnectivityManager depends on CONNECTIVITY_SERVICE, which the
                    // platform provides on every device.
                    val cm: ConnectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Build.VERSION.SDK_INT is fixed for the device, so the same branch is taken
                    // on every call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        // Any one of the three transports is enough. A device on both Wi-Fi and
                        // cellular gives true at the first test and skips the rest.
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isConnected
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A failed legacy query counts as offline, so the overlay is hidden
                            // and no request starts.
                            false
                        }
                    }
                } else {
                    false
                }

                if (hasNetwork) {
                    nativeFrameLoading.visibility = View.VISIBLE
                    // A null callerAd means a request; anything else means the held ad is shown
                    // without contacting the network.
                    if (callerAd == null) {
                        val adLoader =
                            AdLoader.Builder(activity!!, id)
                                .forNativeAd(
                                    NativeAdLoadedListener(
                                        activity, this, false, currentCTA, adContainer, 5
                                    )
                                )
                                .withNativeAdOptions(
                                    NativeAdOptions
                                        .Builder()
                                        .setVideoOptions(
                                            VideoOptions
                                                .Builder().setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(
                                    NativeAdListener(
                                        this,
                                        adContainer,
                                        nativeFrameLoading,
                                        1
                                    )
                                ).build()
                        // The request uses the ad unit id as read from preferences, with no
                        // trimming or other checks beyond the "" and "0" test at the top.
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        val adView = activity!!.layoutInflater.inflate(
                            R.layout.admob_nav_layout_small_banner,
                            null
                        ) as NativeAdView
                        // Called before addView, so the view's assets are filled while it is still
                        // detached.
                        populateAdView(
                            callerAd!!,
                            adView,
                            false,
                            currentCTA
                        )
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        adContainer.visibility = View.VISIBLE
                        // On this branch both visibility changes happen in the same call, so the
                        // overlay never stays up.
                        nativeFrameLoading.visibility = View.GONE
                    }
                } else {
                    // If no Network
                    nativeFrameLoading.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Covers failures from both the request branch and the cached branch.
                e.printStackTrace()
            }
        }
    }

    // LoadFlashAd
    fun loadFlashAd(
        activity: Activity?,
        id: String,
        adContainer: FrameLayout,
        currentCTA: Int,
        nativeFrameLoading: RelativeLayout
    ) {
        // Flash screen, with flashAd as the slot. Both listeners receive code 3.
        if (id != "" && id != "0") {
            try {
                // network check
                val hasNetwork = if (activity != null) {
                    // Each call queries connectivity again, so a connection lost since init makes
                    // this method hide the overlay and stop.
                    val cm: ConnectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isConnected
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                } else {
                    false
                }

                if (hasNetwork) {
                    // Shown even when the cached branch will hide it a few lines later within the
                    // same call.
                    nativeFrameLoading.visibility = View.VISIBLE
                    // Requests only when flashAd is null.
                    if (flashAd == null) {
                        val adLoader =
                            AdLoader.Builder(activity!!, id)
                                .forNativeAd(
                                    NativeAdLoadedListener(
                                        activity, this, false, currentCTA, adContainer, 3
                                    )
                                )
                                .withNativeAdOptions(
                                    NativeAdOptions
                                        .Builder()
                                        .setVideoOptions(
                                            VideoOptions
                                                .Builder().setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(
                                    NativeAdListener(
                                        this,
                                        adContainer,
                                        nativeFrameLoading,
                                        3
                                    )
                                ).build()
                        // The container itself is not made visible on this branch.
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        val adView = activity!!.layoutInflater.inflate(
                            R.layout.admob_nav_layout_small_banner,
                            null
                        ) as NativeAdView
                        // The held flashAd is drawn with isLarge false and the caller's
                        // currentCTA, so the same ad can appear with different styles on different
                        // calls.
                        populateAdView(
                            flashAd!!,
                            adView,
                            false,
                            currentCTA
                        )
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        adContainer.visibility = View.VISIBLE
                        // The overlay is hidden only after the view has been added.
                        nativeFrameLoading.visibility = View.GONE
                    }
                } else {
                    // If no Network
                    nativeFrameLoading.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Printed only.
                e.printStackTrace()
            }
        }
    }

    // LoadPhoneContactAd
    fun loadPhoneContactAd(
        activity: Activity?,
        id: String,
        adContainer: FrameLayout,
        currentCTA: Int,
        nativeFrameLoading: RelativeLayout
    ) {
        // Phone contact screen, with phoneContactAd as the slot. The loaded-ad listener receives
        // code 2 and the ad listener code 5.
        if (id != "" && id != "0") {
            try {
                // network check
                val hasNetwork = if (activity != null) {
                    // A null activity never reaches this line; the else branch below supplies
                    // false instead.
                    val cm: ConnectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isConnected
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                } else {
                    false
                }

                if (hasNetwork) {
                    // This overlay stays visible during the request; the only other hide on this
                    // path is the no-network branch.
                    nativeFrameLoading.visibility = View.VISIBLE
                    // Requests only when phoneContactAd is null.
                    if (phoneContactAd == null) {
                        val adLoader =
                            AdLoader.Builder(activity!!, id)
                                .forNativeAd(
                                    NativeAdLoadedListener(
                                        activity, this, false, currentCTA, adContainer, 2
                                    )
                                )
                                .withNativeAdOptions(
                                    NativeAdOptions
                                        .Builder()
                                        .setVideoOptions(
                                            VideoOptions
                                                .Builder().setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(
                                    NativeAdListener(
                                        this,
                                        adContainer,
                                        nativeFrameLoading,
                                        5
                                    )
                                ).build()
                        // Any failure of the request is reported to the listeners asynchronously,
                        // not thrown here, so the catch below does not see it.
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        // A fresh NativeAdView is inflated on every cached render, so the same ad
                        // object is registered with a new view each time.
                        val adView = activity!!.layoutInflater.inflate(
                            R.layout.admob_nav_layout_small_banner,
                            null
                        ) as NativeAdView
                        populateAdView(
                            phoneContactAd!!,
                            adView,
                            false,
                            currentCTA
                        )
                        // removeAllViews runs before addView, so the container holds exactly the
                        // new ad view.
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        adContainer.visibility = View.VISIBLE
                        nativeFrameLoading.visibility = View.GONE
                    }
                } else {
                    // If no Network
                    nativeFrameLoading.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Printed only.
                e.printStackTrace()
            }
        }
    }

    // LoadSettingAd
    fun loadSettingAd(
        activity: Activity?,
        id: String,
        adContainer: FrameLayout,
        currentCTA: Int,
        nativeFrameLoading: RelativeLayout
    ) {
        // Settings screen, with settingAd as the slot. The loaded-ad listener receives code 1 and
        // the ad listener code 7.
        if (id != "" && id != "0") {
            try {
                // network check
                val hasNetwork = if (activity != null) {
                    val cm: ConnectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Android 10 and later use the capabilities path; earlier versions use the
                    // NetworkInfo path below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isConnected
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                } else {
                    false
                }

                if (hasNetwork) {
                    // The overlay becomes visible as soon as a network is found, whichever branch
                    // follows.
                    nativeFrameLoading.visibility = View.VISIBLE
                    // Requests only when settingAd is null.
                    if (settingAd == null) {
                        val adLoader =
                            AdLoader.Builder(activity!!, id)
                                .forNativeAd(
                                    NativeAdLoadedListener(
                                        activity, this, false, currentCTA, adContainer, 1
                                    )
                                )
                                .withNativeAdOptions(
                                    NativeAdOptions
                                        .Builder()
                                        .setVideoOptions(
                                            VideoOptions
                                                .Builder().setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(
                                    NativeAdListener(
                                        this,
                                        adContainer,
                                        nativeFrameLoading,
                                        7
                                    )
                                ).build()
                        // Nothing after this line runs on the request branch, so the container's
                        // visibility is left as the caller had it.
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        val adView = activity!!.layoutInflater.inflate(
                            R.layout.admob_nav_layout_small_banner,
                            null
                        ) as NativeAdView
                        // Rendered with isLarge false and the caller's currentCTA.
                        populateAdView(
                            settingAd!!,
                            adView,
                            false,
                            currentCTA
                        )
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        adContainer.visibility = View.VISIBLE
                        // The overlay is hidden once the ad is shown.
                        nativeFrameLoading.visibility = View.GONE
                    }
                } else {
                    // If no Network
                    nativeFrameLoading.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Printed only.
                e.printStackTrace()
            }
        }
    }

    // LoadTorchAd
    fun loadTorchAd(
        activity: Activity?,
        id: String,
        adContainer: FrameLayout,
        currentCTA: Int,
        nativeFrameLoading: RelativeLayout
    ) {
        // Torch screen, with torchAd as the slot. Both listeners receive code 8.
        if (id != "" && id != "0") {
            try {
                // network check
                val hasNetwork = if (activity != null) {
                    // Same connectivity lookup as in init, repeated so that a direct call to this
                    // method is checked too.
                    val cm: ConnectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isConnected
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                } else {
                    false
                }

                if (hasNetwork) {
                    nativeFrameLoading.visibility = View.VISIBLE
                    // Requests only when torchAd is null.
                    if (torchAd == null) {
                        val adLoader =
                            AdLoader.Builder(activity!!, id)
                                .forNativeAd(
                                    NativeAdLoadedListener(
                                        activity, this, false, currentCTA, adContainer, 8
                                    )
                                )
                                .withNativeAdOptions(
                                    NativeAdOptions
                                        .Builder()
                                        .setVideoOptions(
                                            VideoOptions
                                                .Builder().setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(
                                    NativeAdListener(
                                        this,
                                        adContainer,
                                        nativeFrameLoading,
                                        8
                                    )
                                ).build()
                        // Sent once per call; it does not retry.
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        val adView = activity!!.layoutInflater.inflate(
                            R.layout.admob_nav_layout_small_banner,
                            null
                        ) as NativeAdView
                        // Rendered with isLarge false and the caller's currentCTA.
                        populateAdView(
                            torchAd!!,
                            adView,
                            false,
                            currentCTA
                        )
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        adContainer.visibility = View.VISIBLE
                        // The overlay is hidden once the ad is in place.
                        nativeFrameLoading.visibility = View.GONE
                    }
                } else {
                    // If no Network
                    nativeFrameLoading.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Printed only.
                e.printStackTrace()
            }
        }
    }

    // LoadLocalizationAd
    fun loadLocalizationAd(
        activity: Activity?,
        id: String,
        adContainer: FrameLayout,
        currentCTA: Int,
        nativeFrameLoading: RelativeLayout,
        isLarge: Boolean
    ) {
        // Localization screen, with localizationAd as the slot. It is the only load method that
        // passes the caller's isLarge flag on, both to the loaded-ad listener with code 6 and to
        // populateAdView for a held ad. The ad listener receives code 4. Both branches still use
        // the same small-banner layout; isLarge only changes whether the media view is visible.
        if (id != "" && id != "0") {
            try {
                // network check
                val hasNetwork = if (activity != null) {
                    val cm: ConnectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = cm.activeNetwork
                        val capabilities = cm.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                    } else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            activeNetwork != null && activeNetwork.isConnected
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                } else {
                    false
                }

                if (hasNetwork) {
                    // Shown before the request or the cached render.
                    nativeFrameLoading.visibility = View.VISIBLE
                    // Requests only when localizationAd is null.
                    if (localizationAd == null) {
                        // Here the loaded-ad listener receives the caller's isLarge value instead
                        // of false.
                        val adLoader =
                            AdLoader.Builder(activity!!, id)
                                .forNativeAd(
                                    NativeAdLoadedListener(
                                        activity,
                                        this,
                                        isLarge,
                                        currentCTA,
                                        adContainer,
                                        6
                                    )
                                )
                                .withNativeAdOptions(
                                    NativeAdOptions
                                        .Builder()
                                        .setVideoOptions(
                                            VideoOptions
                                                .Builder().setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(
                                    NativeAdListener(
                                        this,
                                        adContainer,
                                        nativeFrameLoading,
                                        4
                                    )
                                ).build()
                        // The request returns at once; the listeners attached above receive the
                        // result.
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        // The layout is the same as for the other screens even when isLarge is
                        // true.
                        val adView = activity!!.layoutInflater.inflate(
                            R.layout.admob_nav_layout_small_banner,
                            null
                        ) as NativeAdView
                        // With isLarge true the media view becomes visible. With false it is
                        // hidden, as on every other screen.
                        populateAdView(
                            localizationAd!!,
                            adView,
                            isLarge,
                            currentCTA
                        )
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        adContainer.visibility = View.VISIBLE
                        // The overlay is hidden once the ad is shown.
                        nativeFrameLoading.visibility = View.GONE
                    }
                } else {
                    // If no Network
                    nativeFrameLoading.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Printed only.
                e.printStackTrace()
            }
        }
    }

    /**
     * Binds the assets of nativeAd to the child views of adView, registers the ad with that view,
     * and styles the call-to-action. adView must come from a layout that has the ad_* ids; this
     * method does not attach it anywhere. Exceptions from the asset bindings reach the caller,
     * which is inside a load method's try on the cached path. Only the final ad_text tint has its
     * own try.
     */
    fun populateAdView(
        nativeAd: NativeAd,
        adView: NativeAdView,
        isLarge: Boolean,
        currentCTA: Int
    ) {
        // Set the media view.
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        // Each assignment tells the NativeAdView which child shows which asset. A missing id gives
        // null, which the ?. visibility calls below skip. A null view still fails at any non-null
        // cast that the ad's data reaches, such as the headline cast just below.
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline

        // Set the secondary views to be visible or gone
        // depending on the availability of the data.

        val mediaView = adView.mediaView
        // mediaView is null when the layout has no ad_media, and then the media content is simply
        // not bound.
        if (mediaView != null) {
            // An ad without media content leaves the media view empty; the rest still binds.
            nativeAd.mediaContent?.let { mediaView.mediaContent = it }
        }
        // isLarge alone decides media visibility, whether or not the ad has media content.
        // Example: the large flag true with an image-only ad shows the media view with that image.
        if (isLarge) {
            adView.mediaView?.visibility = View.VISIBLE
        } else {
            adView.mediaView?.visibility = View.GONE
        }
        // Every optional asset below follows the same rule: a null value hides the view, and
        // otherwise the view is shown and filled. Because a fresh view is inflated for each
        // render, a hidden view never keeps text from an earlier ad.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.GONE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        // When callToAction is present, the ad_call_to_action view must be a Button for this cast
        // to work.
        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.GONE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // The drawable is set before the view is shown, so the view never appears empty when an
        // icon exists.
        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        // price and store are text assets that ads often leave empty, in which case these rows
        // collapse.
        if (nativeAd.price == null) {
            adView.priceView?.visibility = View.GONE
        } else {
            adView.priceView?.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        // Same null-to-GONE rule, applied to the store name.
        if (nativeAd.store == null) {
            adView.storeView?.visibility = View.GONE
        } else {
            adView.storeView?.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        // starRating is a Double, and RatingBar wants a Float. Example: 4.5 becomes 4.5f; a null
        // rating hides the bar.
        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.GONE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView?.visibility = View.VISIBLE
        }

        // Same rule for the advertiser text.
        if (nativeAd.advertiser == null) {
            adView.advertiserView?.visibility = View.GONE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }

        // Register the native ad with its view.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad.
        val vc = nativeAd.mediaContent?.videoController

        // Video callbacks are only attached when the ad actually carries video. A new
        // VideoLifecycleListener is created on each render, replacing any callbacks set on the
        // same controller before.
        if (vc != null && vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
            vc.videoLifecycleCallbacks = VideoLifecycleListener()

        }

        // Nav Colors
        when (currentCTA) {
            // Style numbers 1 to 9, 18 and 19 set a colour tint on the button's current
            // background. Numbers 10 to 17 replace the background with a drawable, and every other
            // value, including the default 0, uses native_color1. Example: an unset preference
            // gives 0 and therefore the else branch and native_color1.
            1 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color1)
            }

            2 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color2)
            }

            3 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color3)
            }

            4 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color4)
            }

            5 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color5)
            }

            6 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color6)
            }

            7 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color7)
            }

            8 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color8)
            }

            9 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color9)
            }

            // From 10 to 17 the background drawable itself is swapped, and this branch does not
            // set backgroundTintList.
            10 -> {
                adView.callToActionView?.background =
                    AppCompatResources.getDrawable(activity, R.drawable.button_background_grad_10)
            }

            11 -> {
                adView.callToActionView?.background =
                    AppCompatResources.getDrawable(activity, R.drawable.button_background_grad_11)
            }

            12 -> {
                adView.callToActionView?.background =
                    AppCompatResources.getDrawable(activity, R.drawable.button_background_grad_12)
            }

            13 -> {
                adView.callToActionView?.background =
                    AppCompatResources.getDrawable(activity, R.drawable.button_background_grad_13)
            }

            14 -> {
                adView.callToActionView?.background =
                    AppCompatResources.getDrawable(activity, R.drawable.button_background_grad_14)
            }

            15 -> {
                adView.callToActionView?.background =
                    AppCompatResources.getDrawable(activity, R.drawable.button_background_grad_15)
            }

            16 -> {
                adView.callToActionView?.background =
                    AppCompatResources.getDrawable(activity, R.drawable.button_background_grad_16)
            }

            17 -> {
                adView.callToActionView?.background =
                    AppCompatResources.getDrawable(activity, R.drawable.button_background_grad_17)
            }

            // 18 and 19 go back to tinting with a colour resource of the same number.
            18 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color18)
            }

            19 -> {
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color19)
            }

            else -> {
                // Also reached for numbers above 19 and for negative values.
                adView.callToActionView?.backgroundTintList =
                    ContextCompat.getColorStateList(activity, R.color.native_color1)
            }
        }

        // Styles the optional ad_text view. A failure here is caught, so it cannot undo the ad
        // registration done above.
        try {
            val textView = adView.findViewById<TextView>(R.id.ad_text)
            // Only 1 to 9 get their own colour here; every other value, including 10 to 19, falls
            // to native_color1. Example: currentCTA 14 gives the button the
            // button_background_grad_14 drawable, while ad_text gets native_color1.
            val color = when (currentCTA) {
                1 -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color1)
                }

                2 -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color2)
                }

                3 -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color3)
                }

                4 -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color4)
                }

                5 -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color5)
                }

                6 -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color6)
                }

                7 -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color7)
                }

                8 -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color8)
                }

                9 -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color9)
                }

                else -> {
                    ContextCompat.getColorStateList(activity, R.color.native_color1)
                }
            }
            // ?. skips layouts that have no ad_text view.
            textView?.backgroundTintList = color
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
