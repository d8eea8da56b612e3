/*
 * Shows the WhatsApp announcement settings screen: four switches that each store one boolean
 * preference and swap a matching on or off icon, plus a back arrow and a premium button. For users
 * who are not premium, onCreate loads a native ad and makes sure a shared interstitial in
 * InterstitialHolder is loaded or being requested. Each switch change then asks InterstitialHolder
 * to show that interstitial. Back navigation goes through Interstitial, so a ready ad is shown
 * before leaving. The switches are first set from stored preferences and only then given
 * listeners, so restoring state neither writes preferences nor triggers ads.
 */
package com.tornetro.smsannouncer.Activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import helpers.PreferenceWriter as PrefsWriter
import common.announcer.app.ads.AdHelper
import common.announcer.app.ads.InterstitialAdListener
import common.announcer.app.ads.InterstitialHolder
import helper.PrefHelper as PremiumStatus
import preferences.AppPreferences as SharedPrefsHelper
import common.config.core.provider.AppConfigProvider
import common.remote.RemoteConfig
import com.tornetro.smsannouncer.Billing.PremiumActivity
import com.tornetro.smsannouncer.R
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAdLayout

class ActivityWhatsApp : AppCompatActivity() {
    /**
     * These views are bound in onCreate after setContentView; reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var premiumButton: LinearLayout
    lateinit var arrowButton: LinearLayout
    lateinit var whatsAppActiveSwitch: SwitchCompat
    lateinit var whatsAppVibrateSwitch: SwitchCompat
    lateinit var whatsAppUnknownNumberSwitch: SwitchCompat
    lateinit var whatsAppReadContentSwitch: SwitchCompat
    lateinit var activeIcon: ImageView
    lateinit var vibrateIcon: ImageView
    lateinit var unknownNumberIcon: ImageView
    lateinit var readContentIcon: ImageView
    lateinit var nativeAdLayout: NativeAdLayout
    lateinit var animationView: LinearLayout

    /**
     * Non-premium back presses are handed to Interstitial and return early, which leaves it to
     * either show the ad or finish the screen. Premium users, and a NullPointerException thrown
     * while handling the ad, fall through to the normal back behaviour.
     */
    override fun onBackPressed() {
        if (!PremiumStatus.getInstance(applicationContext).isPremium()) {
            try {
                Interstitial()
                return
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        super.onBackPressed()
    }

    /** Shows the loaded interstitial ad, otherwise closes the screen. */
    private fun Interstitial() {
        // an interstitial id must be configured
        requireNotNull((AppConfigProvider.getConfig() as RemoteConfig).getString("caller_facebook_Interstitial_three"))
        // Each check rereads the shared holder. The ad is shown only when it is both loaded and
        // not invalidated; any other case reaches finish below.
        var interstitialAd_fb2: InterstitialAd? = InterstitialHolder.interstitialAd
        if (interstitialAd_fb2!!.isAdLoaded) {
            interstitialAd_fb2 = InterstitialHolder.interstitialAd
            if (!interstitialAd_fb2!!.isAdInvalidated) {
                interstitialAd_fb2 = InterstitialHolder.interstitialAd
                interstitialAd_fb2!!.show()
                // After showing, an InterstitialAdListener bound to this activity is stored in the
                // holder. The method then returns without calling finish, so the screen stays open
                // while the ad is displayed.
                InterstitialHolder.adListener = InterstitialAdListener(this)
                InterstitialHolder.interstitialAd!!.buildLoadAdConfig().withAdListener(InterstitialHolder.adListener)
                return
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because requesting a window feature after content
        // has been added makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_whats_app)

        premiumButton = findViewById(R.id.ic_premium)
        arrowButton = findViewById(R.id.ic_arrow)
        val scrollView: ScrollView = findViewById(R.id.scrollView)
        whatsAppActiveSwitch = findViewById(R.id.Whats_app_Active)
        whatsAppVibrateSwitch = findViewById(R.id.Whats_app_vibrate)
        whatsAppUnknownNumberSwitch = findViewById(R.id.Whats_app_UnknownNumber)
        whatsAppReadContentSwitch = findViewById(R.id.What_app_read_message_content)
        activeIcon = findViewById(R.id.ic_activate_whats_app)
        readContentIcon = findViewById(R.id.ic_messagered_whats_app)
        unknownNumberIcon = findViewById(R.id.ic_unknowngreen_whats_app)
        vibrateIcon = findViewById(R.id.ic_vibrateblue_whats_app)
        animationView = findViewById(R.id.animation_view1)
        // The native ad is rendered into this layout, which is made visible only in the
        // non-premium branch below.
        nativeAdLayout = findViewById(R.id.frameLayout)
        val layoutID: RelativeLayout = findViewById(R.id.ad_background_id)

        // Ad setup runs only for non-premium users, so premium users never create or load a native
        // or interstitial ad on this screen.
        if (!PremiumStatus.getInstance(applicationContext).isPremium()) {
            AdHelper.instance.loadNativeAd(this, nativeAdLayout, (AppConfigProvider.getConfig() as RemoteConfig).getString("caller_facebook_Native_two"), animationView)
            nativeAdLayout.visibility = View.VISIBLE
            // If remote config returns no interstitial id, requireNotNull throws
            // IllegalArgumentException here, and onCreate ends before the switches are restored or
            // wired.
            val interIdFb: String = requireNotNull((AppConfigProvider.getConfig() as RemoteConfig).getString("caller_facebook_Interstitial_three"))
            AdSettings.addTestDevice("TEST_DEVICE_HASH")
            val interstitialAd_fb: InterstitialAd? = InterstitialHolder.interstitialAd
            // A null holder or an unfinished ad both cause a fresh request that replaces the
            // shared instance (an unfinished one is destroyed first). An already loaded ad is kept
            // so it can still be shown.
            if (interstitialAd_fb == null) {
                // The new ad is built with this activity as its context and stored in the shared
                // holder, so Interstitial and the switch listeners all see this same instance.
                InterstitialHolder.interstitialAd = InterstitialAd(this, interIdFb)
                InterstitialHolder.interstitialAd!!.loadAd()
                Log.e("InterstitalAds", "interstitialAd_fb == null --- so Load FB Ad")
            } else if (interstitialAd_fb.isAdLoaded) {
                Log.e("InterstitalAds", "facebook Already loaded")
            } else {
                interstitialAd_fb.destroy()
                InterstitialHolder.interstitialAd = InterstitialAd(this, interIdFb)
                InterstitialHolder.interstitialAd!!.loadAd()
                Log.e("InterstitalAds", "facebook else request new ad")
            }
        }

        premiumButton.setOnClickListener {
            // Opens the purchase screen without finishing this one, so pressing back there returns
            // to these settings.
            startActivity(Intent(this@ActivityWhatsApp, PremiumActivity::class.java))
        }

        arrowButton.setOnClickListener {
            // Routing through onBackPressed makes the arrow follow the same premium check and
            // ad-or-finish path as the system back button.
            onBackPressed()
        }

        // preferences is nullable, so the result of the safe call is compared with true. A null
        // preferences object and a missing key both leave the switch off with the disabled icon;
        // for example, with no Whats_app_active key stored, the screen shows ic_disable_activate
        // and an unchecked switch.
        if (SharedPrefsHelper.getInstance(applicationContext).preferences?.getBoolean("Whats_app_active", false) == true) {
            activeIcon.setImageResource(R.drawable.ic_activate)
            whatsAppActiveSwitch.isChecked = true
        } else {
            activeIcon.setImageResource(R.drawable.ic_disable_activate)
            whatsAppActiveSwitch.isChecked = false
        }

        if (SharedPrefsHelper.getInstance(applicationContext).preferences?.getBoolean("read_message_content_whatsapp", false) == true) {
            readContentIcon.setImageResource(R.drawable.ic_messagered)
            whatsAppReadContentSwitch.isChecked = true
        } else {
            readContentIcon.setImageResource(R.drawable.ic_disable_messagered)
            whatsAppReadContentSwitch.isChecked = false
        }

        if (SharedPrefsHelper.getInstance(applicationContext).preferences?.getBoolean("vibrate_mode_whats_app", false) == true) {
            vibrateIcon.setImageResource(R.drawable.ic_vibrateblue)
            whatsAppVibrateSwitch.isChecked = true
        } else {
            vibrateIcon.setImageResource(R.drawable.ic_disable_vibrateblue)
            whatsAppVibrateSwitch.isChecked = false
        }

        if (SharedPrefsHelper.getInstance(applicationContext).preferences?.getBoolean("Unknown_number_whats_app", false) == true) {
            unknownNumberIcon.setImageResource(R.drawable.ic_unknown)
            whatsAppUnknownNumberSwitch.isChecked = true
        } else {
            unknownNumberIcon.setImageResource(R.drawable.ic_disable_unknownred)
            whatsAppUnknownNumberSwitch.isChecked = false
        }

        // These listeners are attached only after all four switches were set above, so those
        // initial isChecked assignments do not fire them. For a non-premium user, every toggle
        // asks the holder to show an interstitial before the preference is written.
        whatsAppActiveSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!PremiumStatus.getInstance(applicationContext).isPremium()) {
                InterstitialHolder.showInterstitial(this, (AppConfigProvider.getConfig() as RemoteConfig).getString("caller_facebook_Interstitial_three"))
            }
            if (isChecked) {
                // The main key and its temp twin are always written with the same value, but only
                // Whats_app_active is read back by this screen.
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "Whats_app_active", true)
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "Whats_app_activetemp", true)
                activeIcon.setImageResource(R.drawable.ic_activate)
            } else {
                activeIcon.setImageResource(R.drawable.ic_disable_activate)
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "Whats_app_active", false)
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "Whats_app_activetemp", false)
            }
        }

        whatsAppVibrateSwitch.setOnCheckedChangeListener { buttonViewVibrate, isCheckedVibrate ->
            if (!PremiumStatus.getInstance(applicationContext).isPremium()) {
                // A NullPointerException from showing the ad is printed and swallowed, so the
                // preference below is still written and the icon still updated.
                try {
                    InterstitialHolder.showInterstitial(this, (AppConfigProvider.getConfig() as RemoteConfig).getString("caller_facebook_Interstitial_three"))
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
            if (isCheckedVibrate) {
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "vibrate_mode_whats_app", true)
                vibrateIcon.setImageResource(R.drawable.ic_vibrateblue)
            } else {
                vibrateIcon.setImageResource(R.drawable.ic_disable_vibrateblue)
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "vibrate_mode_whats_app", false)
            }
        }

        whatsAppUnknownNumberSwitch.setOnCheckedChangeListener { buttonViewUnknown, isCheckedUnknown ->
            if (!PremiumStatus.getInstance(applicationContext).isPremium()) {
                try {
                    InterstitialHolder.showInterstitial(this, (AppConfigProvider.getConfig() as RemoteConfig).getString("caller_facebook_Interstitial_three"))
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
            // The stored key and the icon always change together, so reopening the screen shows
            // the same state the user left.
            if (isCheckedUnknown) {
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "Unknown_number_whats_app", true)
                unknownNumberIcon.setImageResource(R.drawable.ic_unknown)
            } else {
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "Unknown_number_whats_app", false)
                unknownNumberIcon.setImageResource(R.drawable.ic_disable_unknownred)
            }
        }

        whatsAppReadContentSwitch.setOnCheckedChangeListener { buttonViewLock, isCheckedLock ->
            if (!PremiumStatus.getInstance(applicationContext).isPremium()) {
                try {
                    InterstitialHolder.showInterstitial(this, (AppConfigProvider.getConfig() as RemoteConfig).getString("caller_facebook_Interstitial_three"))
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
            // This key must match the one read in onCreate; if the two differed, the switch would
            // come back off on every visit even after the user turned it on.
            if (isCheckedLock) {
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "read_message_content_whatsapp", true)
                readContentIcon.setImageResource(R.drawable.ic_messagered)
            } else {
                PrefsWriter.putBoolean(SharedPrefsHelper.getInstance(applicationContext).preferences, "read_message_content_whatsapp", false)
                readContentIcon.setImageResource(R.drawable.ic_disable_messagered)
            }
        }
    }
}
