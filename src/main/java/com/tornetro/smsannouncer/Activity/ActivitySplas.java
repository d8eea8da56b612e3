/*
 * Runs the launch screen. First-time users see a privacy checkbox and a Next button that leads to
 * ActivityLoading. Returning users see a two-stage timed countdown, of about five and then two
 * seconds, that ends in ActivityNavigation, shown behind a MAX interstitial when one is ready;
 * non-premium users also get native and banner ads loaded here. In parallel it loads Remote Config
 * defaults from an XML resource, fetches remote values and copies ten ad id strings into the
 * preferences of AppConfigProvider's config, falling back to bundled string resources when the
 * fetch fails and no earlier fetch succeeded. The countdown runnables, showAdThenNavigate and
 * onResume share progressStatus and adShown to decide which of them navigates.
 */
package com.tornetro.smsannouncer.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.announcer.app.ads.AdHelper;
import common.announcer.app.ads.AdViewHolder;
import common.announcer.app.ads.BannerAdListener;
import helper.PrefHelper;
import common.config.core.provider.AppConfigProvider;
import common.remote.RemoteConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.tornetro.smsannouncer.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Its fields are public and are shared between onCreate, the countdown runnables posted to the
 * main thread, the interstitial listener and onResume.
 */
public class ActivitySplas extends AppCompatActivity {



    public CheckBox checkBox;
    public Button next;
    public FrameLayout frameLayout;
    public TextView policy, newText;
    public RelativeLayout topLayout;

    public RelativeLayout adLayout, adBackground;

    public MaxInterstitialAd interstitialAd;
    /**
     * Holds only the "privacyenable" flag, in its own preferences file, separate from the
     * PrefHelper preferences that hold the first-time flag.
     */
    public SharedPreferences prefs;
    /**
     * Replaced with a fresh editor on every checkbox click and applied at once.
     */
    public SharedPreferences.Editor prefsEditor;
    public RelativeLayout ad_layout, icon, bottomPar, bottonBanner;
    public LinearLayout animationView, animationView2;
    public FrameLayout bannerCont;
    public NativeAdLayout nativeAdLayout;

    /**
     * Outer countdown value, raised by 4 on a background thread from 0 to exactly 100; onResume
     * reads it to know whether the first stage has ended.
     */
    public int progressStatus = 0;
    /**
     * Inner countdown value, raised by 10 to 100; it is reset to 0 before the inner thread starts.
     */
    public int i = 0;
    /**
     * Created while the activity is constructed, on the main thread, so every runnable posted to
     * it touches views on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Set once the interstitial is on screen, so onResume, which runs again when the ad closes,
     * leaves navigation to the ad listener.
     */
    public boolean adShown = false;
    /**
     * Kept in a field so the fetch callbacks can read values after onCreate returns.
     */
    public FirebaseRemoteConfig remoteConfig;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Looked up before the branches below, which use it only for native ad loads.
        AdHelper adHelper = AdHelper.instance;
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or requesting the window feature fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splas);
        next = (Button) findViewById(R.id.next);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        policy = (TextView) findViewById(R.id.policy);
        newText = (TextView) findViewById(R.id.new_text);


        ad_layout = (RelativeLayout) findViewById(R.id.adlayout);
        icon = (RelativeLayout) findViewById(R.id.icon);
        animationView2 = (LinearLayout) findViewById(R.id.animation_view);

        bottomPar = (RelativeLayout) findViewById(R.id.bottom_par);

        topLayout = (RelativeLayout) findViewById(R.id.topper);

        // The "privacycheck" file is read below to restore the checkbox state from an earlier
        // visit.
        prefs=getApplicationContext().getSharedPreferences("privacycheck",Context.MODE_PRIVATE);
        animationView = (LinearLayout) findViewById(R.id.animation_view1) ;
        bannerCont = (FrameLayout) findViewById(R.id.frameLayout_one) ;
        nativeAdLayout = (NativeAdLayout ) findViewById(R.id.native_frameLayout);
        bottonBanner = (RelativeLayout) findViewById(R.id.bottom_banner) ;

        adBackground = (RelativeLayout) findViewById(R.id.ad_background_id);
        adLayout = (RelativeLayout) findViewById(R.id.ad_ad) ;

        SharedPreferences appPrefs = PrefHelper.getInstance(getApplicationContext()).preferences;
        // True when the PrefHelper preferences are missing or "setFirstTimeUser" is false or
        // absent; that case shows the privacy screen and never starts the countdown, so
        // progressStatus stays 0 and onResume does nothing.
        if (appPrefs != null ? !appPrefs.getBoolean("setFirstTimeUser", false) : true) {
            // The layout is shared with the newer splash, so the privacy part starts hidden.
            frameLayout.setVisibility(View.VISIBLE);
            // Premium users get no native ad on the privacy screen.
            if (!PrefHelper.getInstance(getApplicationContext()).isPremium()){

                adHelper.loadNativeAd(this, nativeAdLayout, AppConfigProvider.getConfig().getString("caller_facebook_Native_privacy_policy"),animationView );
            }
        }else {
            // Returning user: the bottom banner area is shown even for premium users, though only
            // non-premium users get an ad loaded into it.
            bottonBanner.setVisibility(View.VISIBLE);
            if (!PrefHelper.getInstance(getApplicationContext()).isPremium()){
                frameLayout.setVisibility(View.GONE);

                String applovinINTERS = getString(R.string.caller_Applovin_Interstitial);

                // The mediation provider is set before the SDK is initialized, and the
                // interstitial is created only after both calls.
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(this);

                interstitialAd = new MaxInterstitialAd(applovinINTERS, this);
                // Loading starts now so the ad may be ready when the countdown ends about seven
                // seconds later; if it is not ready by then, showAdThenNavigate navigates without
                // it.
                interstitialAd.loadAd();

                adHelper.loadNativeAd(this, nativeAdLayout, AppConfigProvider.getConfig().getString("caller_facebook_Native_splash"),animationView );

                topLayout.setVisibility(View.VISIBLE);

                // Facebook banner ad in the top container
                FrameLayout bannerLayout = bannerCont;
                String bannerId = getString(R.string.caller_facebook_Banner);
                AdSize bannerSize = AdSize.BANNER_HEIGHT_50;
                // Registers one device with the Audience Network SDK so that device is served test
                // ads.
                AdSettings.addTestDevice("eac69d92-7f7e-456f-a3ef-0414eac173e0");
                // Stores the banner in the static holder and adds it to the container in one step;
                // onDestroy later destroys it through the same holder.
                bannerLayout.addView(AdViewHolder.bannerAdView = new AdView(this, bannerId, bannerSize));
                BannerAdListener bannerListener = new BannerAdListener();
                AdView bannerView = AdViewHolder.bannerAdView;
                if (bannerView != null) {
                    AdView.AdViewLoadConfigBuilder configBuilder = bannerView.buildLoadAdConfig();
                    AdView.AdViewLoadConfig loadConfig;
                    AdView.AdViewLoadConfigBuilder listenerBuilder;
                    // Each builder step is checked for null; if either is null, loadAd receives
                    // null instead of a config.
                    if (configBuilder != null && (listenerBuilder = configBuilder.withAdListener(bannerListener)) != null) {
                        loadConfig = listenerBuilder.build();
                    } else {
                        loadConfig = null;
                    }
                    bannerView.loadAd(loadConfig);
                }

                // These view changes run for premium users as well, so the same layout is shown
                // with no ads loaded.
                bannerCont.setVisibility(View.VISIBLE);

            }

            ad_layout.setVisibility(View.VISIBLE);
            icon.setVisibility(View.INVISIBLE);
            bottomPar.setVisibility(View.INVISIBLE);
            animationView2.setVisibility(View.VISIBLE);
            newText.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);

            // Outer countdown: 25 steps of 4, one every 200 ms, so it reaches 100 after about 5
            // seconds. The step must divide 100: with a step of 3 the values run 99 then 102, the
            // check below never sees 100 and the splash never moves on.
            new Thread(new Runnable() {
                            public void run() {

                                while (progressStatus < 100) {
                                    progressStatus += 4;
                                    final int step = progressStatus;
                                    // Each value is posted to the main thread, because the views
                                    // below may only be changed there.
                                    handler.post(new Runnable() {
                                        public void run() {

                                            // This reads the value at the time it was posted, so
                                            // only the step that posted 100 goes on, however late
                                            // the main thread runs it.
                                            if (step == 100) {
                                                Log.d("checking_ad", "done");

                                                adLayout.setVisibility(View.GONE);
                                                adBackground.setVisibility(View.VISIBLE);
                                                // Reset before the inner thread starts, so the inner
                                                // countdown always counts a full 10 steps.
                                                i = 0;
                                                final Handler innerHandler = new Handler();
                                                // Inner countdown: 10 steps of 10, every 200 ms,
                                                // about 2 seconds after the outer one, during which
                                                // adBackground is shown.
                                                new Thread(new Runnable() {
                                                    public void run() {

                                                        while (i < 100) {
                                                            i += 10;
                                                            final int innerStep = i;
                                                            innerHandler.post(new Runnable() {
                                                                public void run() {

                                                                    // Not once the splash is closing, by back or by onResume.
                                                                    if (innerStep == 100 && !isFinishing()) {

                                                                        // The intent is built only for the last step, so the
                                                                        // splash is left at most once from this path.
                                                                        final Intent intent = new Intent(ActivitySplas.this, ActivityNavigation.class);

                                                                        // If showing the ad throws either of these
                                                                        // exceptions, the catch blocks still open
                                                                        // ActivityNavigation and close the splash.
                                                                        try {
                                                                            showAdThenNavigate(intent);
                                                                        } catch (NullPointerException e) {
                                                                            e.printStackTrace();

                                                                            startActivity(intent);
                                                                            finish();


                                                                        } catch (IllegalArgumentException e1) {
                                                                            e1.printStackTrace();

                                                                            startActivity(intent);
                                                                            finish();
                                                                        }
                                                                        // Runs after navigation has been started or handed
                                                                        // to the ad listener.
                                                                        adBackground.setVisibility(View.GONE);
                                                                    }
                                                                }
                                                            });
                                                            try {
                                                                // Sleep for 200 milliseconds.
                                                                Thread.sleep(200);
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }

                                                        }

                                                    }
                                                }).start();

                                            }


                                        }
                                    });
                                    try {
                                        // Sleep for 200 milliseconds.
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
            }).start();
            }

        // Restores the earlier consent: a stored true checks the box and enables Next.
        if (prefs.getBoolean("privacyenable",false)) {

            // The isChecked test skips the change when the box already shows checked.
            if(!checkBox.isChecked()) {
                checkBox.setChecked(true);
                next.setEnabled(true);
            }

        } else {
            // With no stored consent the box is unchecked, so the user must tick it again.
            checkBox.setChecked(false);
        }

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                SharedPreferences openedPrefs = PrefHelper.getInstance(getApplicationContext()).preferences;
                // Both branches open ActivityLoading, but only the first-time branch finishes the
                // splash; for a returning user the splash stays in the back stack.
                if (openedPrefs != null ? !openedPrefs.getBoolean("setFirstTimeUser", false) : true) {
                    Intent intent = new Intent(ActivitySplas.this, ActivityLoading.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(ActivitySplas.this, ActivityLoading.class);
                    startActivity(intent);
                }}
        });

        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy page in whatever app handles ACTION_VIEW for the URL, usually a
                // browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy.example/policy"));
                startActivity(intent);
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next is enabled exactly while the box is checked, and the choice is saved at
                // once so the next launch restores it.
                next.setEnabled(checkBox.isChecked());

                prefsEditor = prefs.edit();
                Boolean b;
                b = checkBox.isChecked();
                prefsEditor.putBoolean("privacyenable", b);
                prefsEditor.apply();
            }
        });




        Context context = getApplicationContext();


        // Initializes Firebase with the application context before any Remote Config or Messaging
        // instance is requested below.
        FirebaseApp.initializeApp(context);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        remoteConfig = config;

        // Minimum fetch interval of 1 second
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Sets the stored minimum fetch interval that fetchAndActivate uses; the fetch(0L) call
        // below ignores it.
        settingsBuilder.setMinimumFetchIntervalInSeconds(1L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        config.setConfigSettingsAsync(configSettings);

        // Read the default values from the XML resource
        Context configContext = context;
        // Filled with key to value pairs from the XML resource and passed to setDefaultsAsync; a
        // key that appears twice keeps its last value.
        HashMap defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remoteconfig_tra);
                int eventType = xml.getEventType();
                String currentTag = null;
                String key = null;
                String value = null;
                // Walks the pull events once. For an entry such as key "a" and value "b", the key
                // text sets key to "a", the value text sets value to "b", and the closing entry
                // tag stores "a" with "b" and clears both.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry missing its key or its value is skipped with a warning
                            // instead of storing a null.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Cleared on every closing tag, so text that follows a closing tag is not
                        // credited to the tag before it.
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        // Text inside any tag other than key or value, such as text directly
                        // inside entry, is logged and ignored.
                        switch (currentTag) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
                // Only reached when parsing finishes; if parsing throws, the parser is left open
                // and the catch below just logs the error.
                xml.close();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // Defaults are set before the fetch, so getString has values to return for these keys
        // whatever the outcome of the fetch.
        remoteConfig.setDefaultsAsync(defaults);

        // The first request passes an interval of 0. The second, after success, passes the stored
        // minimum fetch interval set above.
        remoteConfig.fetch(0L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {

                    // Fetch again with the configured minimum interval, then activate, and copy
                    // the values once the activation has finished
                    remoteConfig.fetchAndActivate().addOnCompleteListener(activated -> {

                    // Marks that remote values have been copied at least once; the failure branch
                    // reads this to avoid overwriting them with the bundled ids.
                    RemoteConfig preferenceSetConfig = AppConfigProvider.getConfig();
                    // The lambda does not look at the activation result, so this copy runs even
                    // when activation fails; getString then returns whichever values are active,
                    // or the defaults set above.
                    preferenceSetConfig.preferences.edit().putBoolean("preference_set", true).apply();

                    RemoteConfig splashInterstitialConfig = AppConfigProvider.getConfig();
                    // Each of the ten keys is copied under the same name, so code reading the
                    // config preferences finds the same keys whether they came from Remote Config
                    // or from string resources. The native ad loads earlier in onCreate have
                    // already read their ids before this runs.
                    String splashInterstitialId = remoteConfig.getString("caller_facebook_Interstitial_splash");
                    splashInterstitialConfig.preferences.edit().putString("caller_facebook_Interstitial_splash", splashInterstitialId).apply();

                    RemoteConfig interstitialOneConfig = AppConfigProvider.getConfig();
                    String interstitialOneId = remoteConfig.getString("caller_facebook_Interstitial_one");
                    interstitialOneConfig.preferences.edit().putString("caller_facebook_Interstitial_one", interstitialOneId).apply();

                    RemoteConfig interstitialTwoConfig = AppConfigProvider.getConfig();
                    String interstitialTwoId = remoteConfig.getString("caller_facebook_Interstitial_two");
                    interstitialTwoConfig.preferences.edit().putString("caller_facebook_Interstitial_two", interstitialTwoId).apply();

                    RemoteConfig interstitialThreeConfig = AppConfigProvider.getConfig();
                    String interstitialThreeId = remoteConfig.getString("caller_facebook_Interstitial_three");
                    interstitialThreeConfig.preferences.edit().putString("caller_facebook_Interstitial_three", interstitialThreeId).apply();

                    RemoteConfig nativeOneConfig = AppConfigProvider.getConfig();
                    String nativeOneId = remoteConfig.getString("caller_facebook_Native_one");
                    nativeOneConfig.preferences.edit().putString("caller_facebook_Native_one", nativeOneId).apply();

                    RemoteConfig nativeTwoConfig = AppConfigProvider.getConfig();
                    String nativeTwoId = remoteConfig.getString("caller_facebook_Native_two");
                    nativeTwoConfig.preferences.edit().putString("caller_facebook_Native_two", nativeTwoId).apply();

                    RemoteConfig nativeThreeConfig = AppConfigProvider.getConfig();
                    String nativeThreeId = remoteConfig.getString("caller_facebook_Native_three");
                    nativeThreeConfig.preferences.edit().putString("caller_facebook_Native_three", nativeThreeId).apply();

                    RemoteConfig splashNativeConfig = AppConfigProvider.getConfig();
                    String splashNativeId = remoteConfig.getString("caller_facebook_Native_splash");
                    splashNativeConfig.preferences.edit().putString("caller_facebook_Native_splash", splashNativeId).apply();

                    RemoteConfig policyNativeConfig = AppConfigProvider.getConfig();
                    String policyNativeId = remoteConfig.getString("caller_facebook_Native_privacy_policy");
                    policyNativeConfig.preferences.edit().putString("caller_facebook_Native_privacy_policy", policyNativeId).apply();


                    RemoteConfig bannerConfig = AppConfigProvider.getConfig();
                    String bannerId = remoteConfig.getString("caller_facebook_Banner");
                    bannerConfig.preferences.edit().putString("caller_facebook_Banner", bannerId).apply();

                    // Logs nine of the copied values; the privacy policy native id is copied but
                    // not logged.
                    Log.d("firebase_connect", "done");
                    Log.d("firebase_connect", remoteConfig.getString("caller_facebook_Interstitial_splash"));
                    Log.d("firebase_connect", remoteConfig.getString("caller_facebook_Interstitial_one"));
                    Log.d("firebase_connect", remoteConfig.getString("caller_facebook_Interstitial_two"));
                    Log.d("firebase_connect", remoteConfig.getString("caller_facebook_Interstitial_three"));
                    Log.d("firebase_connect", remoteConfig.getString("caller_facebook_Native_one"));
                    Log.d("firebase_connect", remoteConfig.getString("caller_facebook_Native_two"));
                    Log.d("firebase_connect", remoteConfig.getString("caller_facebook_Native_three"));
                    Log.d("firebase_connect", remoteConfig.getString("caller_facebook_Native_splash"));
                    Log.d("firebase_connect", remoteConfig.getString("caller_facebook_Banner"));
                    });


                } else {

                    // Failure branch: decides whether the bundled ids must be written, based on
                    // whether any earlier fetch succeeded.
                    RemoteConfig preferenceSetConfig = AppConfigProvider.getConfig();

                    // Stored "preference_set" flag, read first whatever type it was stored as
                    Object defaultValue = preferenceSetConfig.preferences.getAll().get("preference_set");
                    boolean preferenceSet;
                    if (defaultValue != null) {
                        if (defaultValue instanceof Boolean) {
                            preferenceSet = (Boolean) defaultValue;
                        } else if (defaultValue instanceof String) {
                            // A flag stored as the string "true" counts as true; any other string
                            // counts as false.
                            preferenceSet = Boolean.parseBoolean((String) defaultValue);
                        } else {
                            Log.w("firebase_connect", "preference_set is not a Boolean: " + defaultValue);
                            preferenceSet = false;
                        }
                    } else {
                        preferenceSet = false;
                    }
                    // getBoolean throws ClassCastException when the flag was stored as another
                    // type, such as the string "true"; the catch then keeps the value worked out
                    // from getAll.
                    try {
                        preferenceSet = preferenceSetConfig.preferences.getBoolean("preference_set", preferenceSet);
                    } catch (ClassCastException e) {
                        Log.w("firebase_connect", "preference_set is not stored as a Boolean", e);
                    }

                    // The bundled string resources are written only while no fetch has ever
                    // succeeded, so a later offline start keeps the last ids copied from Remote
                    // Config.
                    if (!preferenceSet) {

                        RemoteConfig splashInterstitialConfig = AppConfigProvider.getConfig();

                        splashInterstitialConfig.preferences.edit().putString("caller_facebook_Interstitial_splash", getString(R.string.caller_facebook_Interstitial_splash)).apply();

                        RemoteConfig interstitialOneConfig = AppConfigProvider.getConfig();
                        interstitialOneConfig.preferences.edit().putString("caller_facebook_Interstitial_one", getString(R.string.caller_facebook_Interstitial_one)).apply();

                        RemoteConfig interstitialTwoConfig = AppConfigProvider.getConfig();
                        interstitialTwoConfig.preferences.edit().putString("caller_facebook_Interstitial_two", getString(R.string.caller_facebook_Interstitial_two)).apply();

                        RemoteConfig interstitialThreeConfig = AppConfigProvider.getConfig();
                        interstitialThreeConfig.preferences.edit().putString("caller_facebook_Interstitial_three", getString(R.string.caller_facebook_Interstitial_three)).apply();

                        RemoteConfig nativeOneConfig = AppConfigProvider.getConfig();
                        nativeOneConfig.preferences.edit().putString("caller_facebook_Native_one", getString(R.string.caller_facebook_Native_one)).apply();

                        RemoteConfig nativeTwoConfig = AppConfigProvider.getConfig();
                        nativeTwoConfig.preferences.edit().putString("caller_facebook_Native_two", getString(R.string.caller_facebook_Native_two)).apply();

                        RemoteConfig nativeThreeConfig = AppConfigProvider.getConfig();
                        nativeThreeConfig.preferences.edit().putString("caller_facebook_Native_three", getString(R.string.caller_facebook_Native_three)).apply();

                        RemoteConfig bannerConfig = AppConfigProvider.getConfig();
                        bannerConfig.preferences.edit().putString("caller_facebook_Banner", getString(R.string.caller_facebook_Banner)).apply();

                        RemoteConfig policyNativeConfig = AppConfigProvider.getConfig();
                        policyNativeConfig.preferences.edit().putString("caller_facebook_Native_privacy_policy", getString(R.string.caller_facebook_Native_privacy_policy)).apply();

                        RemoteConfig splashNativeConfig = AppConfigProvider.getConfig();
                        splashNativeConfig.preferences.edit().putString("caller_facebook_Native_splash", getString(R.string.caller_facebook_Native_splash)).apply();


                       // Logs seven of the bundled ids, not the splash or privacy policy ones.
                       Log.d("firebase_connect", "fail");
                        Log.d("firebase_connect", getString(R.string.caller_facebook_Interstitial_one));
                        Log.d("firebase_connect", getString(R.string.caller_facebook_Interstitial_two));
                        Log.d("firebase_connect", getString(R.string.caller_facebook_Interstitial_three));
                        Log.d("firebase_connect", getString(R.string.caller_facebook_Native_one));
                        Log.d("firebase_connect", getString(R.string.caller_facebook_Native_two));
                        Log.d("firebase_connect", getString(R.string.caller_facebook_Native_three));
                        Log.d("firebase_connect", getString(R.string.caller_facebook_Banner));


                    }
                }
            }
        });


        // getInstance is called under a lock on the FirebaseMessaging class.
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance();
        }
        // Subscribes this install to a topic, so messages sent to that topic reach it; the
        // returned task is not checked.
        messaging.subscribeToTopic("CallAnnouncer_new");

    }


    /**
     * Shows the MAX interstitial when it exists and is ready, and opens the given intent and
     * finishes the splash only when the ad closes or fails; otherwise it navigates at once. The
     * interstitial is null for premium users, so they always navigate at once. Every path that
     * navigates also finishes the activity, which is what the isFinishing check in the countdown
     * and onResume rely on.
     */
    public void showAdThenNavigate(final Intent intent) {
        if (null != interstitialAd) {

            if (interstitialAd.isReady()) {
                interstitialAd.showAd();

                // The listener is set after showAd, and from then on its callbacks are the only
                // place that leaves the splash for this path.
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // A load failure reported through this listener navigates as well, so the
                        // user is not left waiting on the splash.
                        Log.d("onAdDisplayFailed", "facebookNativeAd" + error);

                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.d("onAdDisplayFailed", "onAdDisplayed");

                        // Read by onResume, so the resume that follows the closing ad does not
                        // navigate a second time.
                        adShown = true;
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Log.d("onAdDisplayFailed", "onAdHidden");
                        // Normal path: the user closes the ad, and only then does
                        // ActivityNavigation open.
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        Log.d("onAdDisplayFailed", "error" + error);
                        startActivity(intent);
                        finish();

                    }
                });
                return;
            }

            // The ad exists but has not finished loading, so navigation goes ahead without it.
            Log.d("onAdDisplayFailed", "notre");
            startActivity(intent);
            finish();

        } else {

            // Reached when no interstitial was created, as for premium users.
            Log.d("onAdDisplayFailed", "null");
            startActivity(intent);
            finish();

        }
    }


    /**
     * Destroys the static banner and clears the holder, so the next creation of this screen starts
     * with a new one.
     */
    @Override
    public void onDestroy() {
        // The static holder keeps the banner only while this screen shows it.
        if (AdViewHolder.bannerAdView != null) {
            AdViewHolder.bannerAdView.destroy();
            AdViewHolder.bannerAdView = null;
        }
        super.onDestroy();
    }

    /**
     * Catches the case where the user left during the countdown and came back after the outer
     * stage had ended: with no ad shown it navigates at once. The runnable of the inner stage then
     * sees isFinishing and skips its own navigation.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Equals 100 only on the returning-user path after all 25 outer steps; on the first-time
        // path it stays 0, so this block never runs there.
        if (progressStatus == 100) {

            Log.d("onAdDisplayFailed", "onResume");

            if (!adShown) {

                Intent intent = new Intent(ActivitySplas.this, ActivityNavigation.class);
                startActivity(intent);
                finish();
            }

        }

    }

    }
