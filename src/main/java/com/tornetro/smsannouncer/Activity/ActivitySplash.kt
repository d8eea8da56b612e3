/*
 * Shows the splash screen, loads remote settings and a splash ad, and then sends the user to the
 * next screen. onCreate builds the view binding, checks connectivity and either requests consent
 * information for unpaid users or calls startAds directly for paid users; with no network it shows
 * a retry button instead. startAds starts the ad and config loaders once and arms a main-thread
 * timeout. onRemoteConfigFetched copies the remote JSON into shared preferences, starts the splash
 * interstitial load and recomputes the shared premiumEnabled flag. onStatusCode and showAdOrNext
 * lead into onAdClosed, which sets splashClosed and chooses the destination, after which those two
 * methods return early.
 */
package com.tornetro.smsannouncer.Activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.ads.AdClosedListener
import app.ads.AdLoadStatusListener
import app.ads.InterstitialAds
import app.callbacks.ActionClickListener
import app.callbacks.ConsentStatusListener
import app.callbacks.IgnoreBackCallback
import app.callbacks.MultiTaskCallable
import app.callbacks.SplashAdsInitCoroutine
import app.callbacks.SplashTaskRunnable

import com.tornetro.smsannouncer.Activity.Localization.LocalizeActivity
import com.tornetro.smsannouncer.Activity.onboard.ActivityBoardOne
import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity
import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial
import com.tornetro.smsannouncer.R
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics

import databinding.ActivitySplasBinding

import app.receiver.BaseActivity

import java.util.concurrent.atomic.AtomicBoolean

import helper.PrefHelper

import settings.PremiumSettings

import views.ViewFinder

import org.json.JSONObject

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import utils.ActivityUtils

/**
 * Passes itself to InterstitialAds both as the load-status listener and as the ad-closed listener.
 */
class ActivitySplash : BaseActivity(), AdClosedListener, AdLoadStatusListener {
    lateinit var binding: ActivitySplasBinding
    lateinit var prefHelper: PrefHelper
    @JvmField
    var weeklySettings: PremiumSettings? = null

    /**
     * Assigned only in onCreate when the device is online and the user has not purchased; it stays
     * null otherwise.
     */
    @JvmField
    var consentInfo: ConsentInformation? = null
    val lifecycleHelper: ActivityUtils = ActivityUtils(9)
    /**
     * Flipped by startAds through getAndSet, so the loaders and the timeout are started only by
     * the first call.
     */
    val loadStarted: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set to true in onAdClosed; onStatusCode and showAdOrNext return early once it is true.
     */
    var splashClosed: Boolean = false
    /**
     * Delay before timeoutRunnable fires: 12000 ms by default, lowered to 4000 ms in onCreate for
     * purchased users.
     */
    var adTimeoutMillis: Long = 12000L

    /**
     * Posted by startAds and removed by onStatusCode on status 400, so a successful status cancels
     * this fallback.
     */
    val timeoutRunnable: SplashTaskRunnable = SplashTaskRunnable(this, 0)
    /**
     * Bound to the main looper, so the delayed timeout runs on the UI thread, where view changes
     * are allowed.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        // Lives in the companion, so it is shared by every instance in the process. It is written
        // only by loadPremiumFlag and read by onAdClosed, onStatusCode and showAdOrNext. While it
        // is still false, a status 400 goes straight to onAdClosed.
        @JvmField
        var premiumEnabled: Boolean = false
    }

    override fun onAdClosed(analytics: String) {
        Log.d("Analytics09", "setAnalytics" + "Splash_close")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val eventBundle = Bundle()
        try {
            firebaseAnalytics.logEvent("caller_" + "Splash_close", eventBundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The ad container is hidden and splashClosed is set before any activity starts, so status
        // callbacks that arrive later return early.
        binding.AdLayout.setVisibility(View.GONE)
        splashClosed = true
        if (prefHelper.isPurchased()) {
            startActivity(Intent(this, ActivityNavigation::class.java).apply {
                putExtra("From", "Splash")
            })
            finish()
        } else {
            if (premiumEnabled) {
                // On the first launch (isNotFirstTime false) the first-time localize and
                // onboarding flags are used; on later launches the all-time pair is used.
                if (!prefHelper.isNotFirstTime()) {
                    openNextScreen(
                        prefHelper.preferences.getBoolean("setLocalizeFirstTime", false),
                        prefHelper.isOnBoardFirstTime()
                    )
                } else {
                    openNextScreen(
                        prefHelper.preferences.getBoolean("setLocalizeAllTime", false),
                        prefHelper.isOnBoardAllTime()
                    )
                }
            } else {
                try {
                    // setSplashPremiumPos is stored from Premium_screen_control_splash. A value of
                    // 2 opens the trial screen; any other value, including the default 0, opens
                    // the weekly screen.
                    if (prefHelper.preferences.getInt("setSplashPremiumPos", 0) == 2) {
                        startActivity(Intent(this, PremiumActivityTrial::class.java).apply {
                            putExtra("From", "Splash")
                        })
                        finish()
                    } else {
                        startActivity(
                            Intent(
                                this,
                                NewWeeklyPremiumActivity::class.java
                            ).apply { putExtra("From", "Splash") })
                        finish()
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Derives premiumEnabled from preferences written by onRemoteConfigFetched, and a purchase
     * forces it to false. Example: not purchased, not the first launch, setPremiumAllTime true →
     * premiumEnabled true.
     */
    fun loadPremiumFlag() {
        if (!prefHelper.isPurchased()) {
            if (!prefHelper.isNotFirstTime()) {
                premiumEnabled = prefHelper.preferences.getBoolean("setPremiumFirstTime", false)
            } else {
                premiumEnabled = prefHelper.preferences.getBoolean("setPremiumAllTime", false)
            }
        } else {
            premiumEnabled = false
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        lifecycleHelper.setUp(this)
        // Must run before setContentView below; Android rejects window features requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Inflated with no parent, and the required views are then looked up one by one by id
        // instead of through a generated inflate call.
        val view = layoutInflater.inflate(R.layout.activity_splas, null, false)
        // Fails on the first view of the layout that cannot be found
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup is cast to the widget type the binding expects. A null result goes to
        // missingView, which throws with the resource name; a view of another type throws
        // ClassCastException.
        val adLayout = ViewFinder.findChildViewById(view, R.id.AdLayout) as RelativeLayout?
            ?: missingView(R.id.AdLayout)
        val actionText = ViewFinder.findChildViewById(view, R.id.actionText) as TextView?
            ?: missingView(R.id.actionText)
        val adAd = ViewFinder.findChildViewById(view, R.id.ad_ad) as RelativeLayout?
            ?: missingView(R.id.ad_ad)
        val bottom = ViewFinder.findChildViewById(view, R.id.bottom) as RelativeLayout?
            ?: missingView(R.id.bottom)
        val bottomPar = ViewFinder.findChildViewById(view, R.id.bottom_par) as RelativeLayout?
            ?: missingView(R.id.bottom_par)
        val bottomProgressBar = ViewFinder.findChildViewById(view, R.id.bottomProgressBar) as ProgressBar?
            ?: missingView(R.id.bottomProgressBar)
        val icIcon = ViewFinder.findChildViewById(view, R.id.ic_icon) as ImageView?
            ?: missingView(R.id.ic_icon)
        val tryAgain = ViewFinder.findChildViewById(view, R.id.tryAgain) as Button?
            ?: missingView(R.id.tryAgain)
        // The arguments are positional, and the root is cast to RelativeLayout, so the layout's
        // root element must be a RelativeLayout.
        binding = ActivitySplasBinding(
            view as RelativeLayout, adLayout, actionText, adAd, bottom, bottomPar,
            bottomProgressBar, icIcon, tryAgain
        )
        setContentView(binding.root)
        // Assigned here before any other method that reads prefHelper can run; startAds,
        // onAdClosed and onRemoteConfigFetched all depend on it.
        prefHelper = PrefHelper.getPrefInstance(this)
        Log.d("Analytics09", "setAnalytics" + "Splash")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val eventBundle = Bundle()
        try {
            firebaseAnalytics.logEvent("caller_" + "Splash", eventBundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // startAds later replaces this text, and for purchased users it is hidden right away.
        binding.actionText.setText(getString(R.string.get))
        if (prefHelper.isPurchased()) {
            binding.actionText.setVisibility(View.INVISIBLE)
            // Purchased users get the shorter 4000 ms fallback instead of 12000 ms.
            adTimeoutMillis = 4000L
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        val connectivityManager =
            getSystemService("connectivity") as ConnectivityManager
        var hasInternet = false
        var isConnected: Boolean
        // On Android Q and later, the device counts as online only if the active network has a
        // cellular, Wi-Fi or Ethernet transport. No active network, or any other transport, counts
        // as offline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities = connectivityManager.activeNetwork?.let {
                connectivityManager.getNetworkCapabilities(
                    it
                )
            }
            if (networkCapabilities != null) {
                isConnected = when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            } else {
                isConnected = false
            }
        } else {
            // Older versions use NetworkInfo.isConnected, and any exception during the check is
            // treated as offline.
            try {
                val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                isConnected = if (activeNetworkInfo == null) {
                    false
                } else {
                    activeNetworkInfo.isConnected
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isConnected = false
            }
        }
        if (isConnected) {
            hasInternet = true
        }
        if (hasInternet) {
            binding.tryAgain.setVisibility(View.GONE)
            // For unpaid users, one ConsentStatusListener instance is given as the success
            // listener and another as the failure listener. startAds is not called on this path,
            // so ad loading depends on those listeners.
            if (!prefHelper.isPurchased()) {
                val build = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
                consentInfo = UserMessagingPlatform.getConsentInformation(this)
                consentInfo!!.requestConsentInfoUpdate(this, build,
                    ConsentStatusListener(this),
                    ConsentStatusListener(this)
                )
            } else {
                startAds()
            }
        } else {
            // Offline: no loaders or timeout are started; only the retry button and a toast are
            // shown.
            binding.tryAgain.setVisibility(View.VISIBLE)
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
        // The retry listener is attached in every case, even though the button is hidden when
        // online.
        binding.tryAgain.setOnClickListener(ActionClickListener(this, 4))
        // The callback is tied to this activity's lifecycle and is registered as enabled.
        onBackPressedDispatcher.addCallback(
            this,
            IgnoreBackCallback(true)
        )
    }

    /**
     * Checks in priority order: localize first, then onboarding, then the main navigation screen.
     * Example: (false, true) opens ActivityBoardOne, which, unlike the other two targets, gets no
     * "From" extra. Every branch finishes the splash.
     */
    fun openNextScreen(shouldStartLocalizeActivity: Boolean, onBoardScreen: Boolean) {
        if (shouldStartLocalizeActivity) {
            startActivity(Intent(this, LocalizeActivity::class.java).apply {
                putExtra("From", "Splash")
            })
            finish()
        } else if (onBoardScreen) {
            startActivity(Intent(this, ActivityBoardOne::class.java))
            finish()
        } else {
            startActivity(Intent(this, ActivityNavigation::class.java).apply {
                putExtra("From", "Splash")
            })
            finish()
        }
    }

    fun startAds() {
        // getAndSet returns the previous value, so a second call sees true and returns without
        // starting the loaders or re-arming the timeout.
        if (loadStarted.getAndSet(true)) {
            return
        }
        try {
            binding.actionText.setText(getString(R.string.this_action_may_contain_ads))
            // The coroutine is launched on the IO dispatcher in a new scope that is not tied to
            // this activity's lifecycle.
            @Suppress("UNCHECKED_CAST")
            CoroutineScope(Dispatchers.IO).launch(
                block = SplashAdsInitCoroutine(this, null) as suspend CoroutineScope.() -> Unit
            )
            val fetchRunnable: MultiTaskCallable = MultiTaskCallable(this, 0)
            ViewFinder.runTask(this, fetchRunnable)
        } catch (e: Exception) {
        }
        // Posted outside the try, so the fallback timer is armed even when starting the loaders
        // threw, since that exception is swallowed above.
        mainHandler.postDelayed(timeoutRunnable, adTimeoutMillis)
    }
    /**
     * Only status 400 acts here; any other code is ignored and leaves the timeout pending.
     * Example: with 400 and premiumEnabled true, the timeout is cancelled, the progress bar is
     * hidden and showAdOrNext tries to show the interstitial. With premiumEnabled false,
     * onAdClosed routes right away.
     */
    fun onStatusCode(statusCode: Int) {
        // An ad that loads after the timeout has already routed must not route a second time.
        if (splashClosed) return
        if (statusCode == 400) {
            if (premiumEnabled) {
                mainHandler.removeCallbacks(timeoutRunnable)
                binding.bottomProgressBar.setVisibility(View.GONE)
                showAdOrNext()
            } else {
                mainHandler.removeCallbacks(timeoutRunnable)
                binding.bottomProgressBar.setVisibility(View.GONE)
                onAdClosed("Splash")
            }
        }
    }

    /**
     * When premiumEnabled is true, the ad layout and this activity (as listener) are handed to
     * InterstitialAds.showAdIfAllowed, and routing then depends on onAdClosed being called back.
     * Otherwise it routes immediately.
     */
    fun showAdOrNext() {
        if (splashClosed) {
            return
        }

        if (!premiumEnabled) {
            binding.bottomProgressBar.setVisibility(View.GONE)
            onAdClosed("Splash")
        } else {
            InterstitialAds.showAdIfAllowed(
                this,
                this,
                "Splash",
                "Splash", binding.AdLayout
            )
        }
    }

    /**
     * task is an earlier fetch. On success, fetchAndActivate is started again without waiting on
     * its Task, and the values read below are whatever is active at that moment.
     */
    fun onRemoteConfigFetched(remoteConfig: FirebaseRemoteConfig, task: Task<*>) {
        if (task.isSuccessful) {
            remoteConfig.fetchAndActivate()
            try {
                // The parameter name comes from the remote_configs string resource. An empty or
                // non-JSON value throws JSONException, which the catch below handles.
                val string = remoteConfig.getString(getString(R.string.remote_configs))
                val jSONObject = JSONObject(string)
                Log.i("config123", "Caller $jSONObject")
                // Each section is an array whose first object holds the values. A missing section,
                // an empty array or a missing key throws and skips every later section, while
                // values already written stay saved. The Splash section is handled first, so the
                // interstitial load starts before premiumEnabled is recomputed.
                jSONObject.getJSONArray("Splash").getJSONObject(0).apply {
                    prefHelper.preferences.edit()
                        .putString("setSplashInterstitial", getString("splash_int")).apply()
                    // Reads back the ad id just stored; apply updates the in-memory preferences at
                    // once, so the read sees the new value.
                    InterstitialAds.loadInterstitialWithCallback(this@ActivitySplash, prefHelper.preferences.getString("setSplashInterstitial", "").toString(), this@ActivitySplash)
                    prefHelper.preferences.edit().putInt("getRatingDialog", getInt("in_app_rating_dialog"))
                        .apply()
                }
                jSONObject.getJSONArray("Premium").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putBoolean("setLeftRight", getBoolean("cross_control"))
                        .apply()
                    prefHelper.preferences.edit().putLong("IconTime", getLong("cross_time")).apply()
                    prefHelper.preferences.edit().putBoolean("setPremiumBackControl", getBoolean("back_control"))
                        .apply()
                    prefHelper.preferences.edit()
                        .putInt("setSplashPremiumPos", getInt("Premium_screen_control_splash"))
                        .apply()
                    prefHelper.preferences.edit()
                        .putInt("setAllPremiumPos", getInt("Premium_screen_control_all")).apply()
                    prefHelper.preferences.edit()
                        .putInt("setActionPremiumPos", getInt("Premium_screen_control_action"))
                        .apply()
                    prefHelper.preferences.edit().putBoolean(
                        "setPremiumCloseActionControl",
                        getBoolean("Premium_action_control")
                    ).apply()
                    prefHelper.preferences.edit().putBoolean(
                        "setPremiumFirstTime",
                        getBoolean("premium_first_time_control")
                    ).apply()
                    prefHelper.preferences.edit().putBoolean(
                        "setPremiumAllTime",
                        getBoolean("premium_all_time_control")
                    ).apply()
                    // Runs after this section's writes, so it sees the new setPremiumFirstTime and
                    // setPremiumAllTime values. If an earlier section threw, premiumEnabled keeps
                    // its previous value.
                    loadPremiumFlag()
                }
                // Stores the counter interstitial id with its first-ad and counter values.
                jSONObject.getJSONArray("counter").getJSONObject(0).apply {
                    prefHelper.preferences.edit()
                        .putString("setCounterInterstitial", getString("counter_int")).apply()
                    prefHelper.preferences.edit().putInt("FirstAD", getInt("first_ad_value")).apply()
                    prefHelper.preferences.edit().putInt("ADCounter", getInt("counter")).apply()
                }
                // onAdClosed reads the localize keys stored here, choosing between the first-time
                // and all-time keys.
                jSONObject.getJSONArray("screen_control").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putBoolean(
                        "setLocalizeFirstTime",
                        getBoolean("localize_screen_firstTime")
                    ).apply()
                    prefHelper.preferences.edit()
                        .putBoolean("setLocalizeAllTime", getBoolean("localize_screen_AllTime"))
                        .apply()
                    prefHelper.preferences.edit().putBoolean(
                        "setOnBoardFirstTime",
                        getBoolean("onboardOne_screen_firstTime")
                    ).apply()
                    prefHelper.preferences.edit()
                        .putBoolean("setOnBoardAllTime", getBoolean("onboardOne_screen_AllTime"))
                        .apply()
                }
                // This section and the ones below follow one pattern: a native ad id string plus
                // an integer CTA setting for each screen. Each apply starts its own asynchronous
                // disk write.
                jSONObject.getJSONArray("localization").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putBoolean("setLocalizationNativeLarge", getBoolean("localization_native_large")).apply()
                    prefHelper.preferences.edit().putString("setLocalizationNative", getString("localization_native")).apply()
                    prefHelper.preferences.edit().putInt("LocalizationNativeCTA", getInt("localization_native_CTA")).apply()
                    prefHelper.preferences.edit().putInt("LocalizationApplyBtnControl", getInt("localization_apply_btn_control")).apply()
                }
                jSONObject.getJSONArray("dashboard").getJSONObject(0).apply {
                    prefHelper.preferences.edit()
                        .putString("setDashboardNative", getString("dashboard_native")).apply()
                    prefHelper.preferences.edit().putInt("DashboardNativeCTA", getInt("dashboard_native_CTA"))
                        .apply()
                }
                jSONObject.getJSONArray("setting").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putString("setSettingNative", getString("setting_native"))
                        .apply()
                    prefHelper.preferences.edit().putInt("SettingNativeCTA", getInt("setting_native_CTA"))
                        .apply()
                }
                jSONObject.getJSONArray("battery").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putString("setBatteryNative", getString("battery_native"))
                        .apply()
                    prefHelper.preferences.edit().putInt("BatteryNativeCTA", getInt("battery_native_CTA"))
                        .apply()
                }
                jSONObject.getJSONArray("caller").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putString("setCallerNative", getString("caller_native"))
                        .apply()
                    prefHelper.preferences.edit().putInt("CallerNativeCTA", getInt("caller_native_CTA"))
                        .apply()
                }
                jSONObject.getJSONArray("flash").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putString("setFlashNative", getString("flash_native"))
                        .apply()
                    prefHelper.preferences.edit().putInt("FlashNativeCTA", getInt("flash_native_CTA"))
                        .apply()
                }
                jSONObject.getJSONArray("phoneContact").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putString("setPhoneContactNative", getString("phoneContact_native"))
                        .apply()
                    prefHelper.preferences.edit()
                        .putInt("PhoneContactNativeCTA", getInt("phoneContact_native_CTA"))
                        .apply()
                }
                jSONObject.getJSONArray("torch").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putString("setTorchNative", getString("torch_native"))
                        .apply()
                    prefHelper.preferences.edit().putInt("TorchNativeCTA", getInt("torch_native_CTA"))
                        .apply()
                }
                jSONObject.getJSONArray("SMSScreen").getJSONObject(0).apply {
                    prefHelper.preferences.edit().putString("setSmsNative", getString("sms_native"))
                        .apply()
                    prefHelper.preferences.edit().putInt("SmsNativeCTA", getInt("sms_native_CTA")).apply()
                }
            } catch (e: Exception) {
                // Only the message is logged; preferences written before the failure are kept.
                Log.i("config123", "dataDebug 00: " + e.message)
                e.printStackTrace()
            }
        } else {
            // A failed fetch stores nothing and leaves premiumEnabled unchanged.
            Log.i("config123", "dataDebug: ")
        }
    }

}
