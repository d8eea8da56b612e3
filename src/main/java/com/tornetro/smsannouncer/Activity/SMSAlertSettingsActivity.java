/*
 * Shows the SMS alert settings screen. It inflates the layout, checks that every required view is
 * present, then sets four option icons and four switches from saved boolean preferences before
 * attaching toggle listeners. Each of the four preference keys, read through AppPreferences, feeds
 * one icon and one switch, so both show the same state when the screen opens. For non-premium
 * users a back press goes through a counter interstitial, and its close callback finishes the
 * activity when it carries the "onback" tag. When the screen is destroyed, the call-state
 * foreground service is started whenever the saved service flag is on.
 */
package com.tornetro.smsannouncer.Activity;

import databinding.BottomNativeBinding;
import databinding.ActivitySMSBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdClosedListener;
import app.ads.InterstitialAds;
import app.receiver.BackArrowClickListener;
import app.receiver.BaseActivity;
import app.callbacks.ActionClickListener;
import app.callbacks.SmsSettingsToggleListener;

import ads.nativead.NativeAdManager;

import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;
import com.google.firebase.analytics.FirebaseAnalytics;

import helper.PrefHelper;

import views.ViewFinder;

import preferences.AppPreferences;

/**
 * Implements AdClosedListener so the interstitial shown from onBackPressed can report back through
 * onAdClosed with the tag it was given.
 */
public class SMSAlertSettingsActivity extends BaseActivity implements AdClosedListener {
    /**
     * The icon and switch fields are filled by findViewById only after setContentView in onCreate,
     * and they stay null until that point.
     */
    public ImageView activateIcon;
    public ImageView messageIcon;
    public LinearLayout arrowLayout;
    /**
     * Holds only the root, the ad container, the bottom native binding, the activate icon, the
     * message icon and the premium row; the other views are reached through the separate fields.
     */
    public ActivitySMSBinding binding;
    public ImageView unknownNumberIcon;
    public ImageView vibrateIcon;
    public SwitchCompat smsActiveSwitch, vibrateSwitch;
    public SwitchCompat unknownNumberSwitch;


    public SwitchCompat readMessageSwitch;
    // read by ActionClickListener code 6
    public static int DEFAULT_FLAG;


    @Override
    public final void onAdClosed(String value) {
        // Only the "onback" tag finishes the screen; any other tag leaves it open. value must be
        // non-null because equals is called on it.
        if (value.equals("onback")) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // A back press while the interstitial container is visible does nothing at all, so the ad
        // cannot be left by pressing back.
        if (binding.AdLayout.getVisibility() != View.VISIBLE) {
            // Premium status here comes from PrefHelper, while onCreate decides the premium row's
            // visibility from Myapp.prefs.
            if (!PrefHelper.getInstance(getApplicationContext()).isPremium()) {
                try {
                    // This activity is passed as the listener together with the tag "onback", so
                    // when onAdClosed receives that tag the screen finishes.
                    InterstitialAds.showCounterAd(SMSAlertSettingsActivity.this,
                            binding.AdLayout, SMSAlertSettingsActivity.this, "onback");
                } catch (NullPointerException e) {
                    finish();
                }
            } else {
                finish();
            }
        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar for this window; it is set before the layout
        // is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated with no parent and attachToRoot false, so the returned view is the layout root
        // itself; it is later cast and passed to setContentView.
        View rootView = getLayoutInflater().inflate(R.layout.activity_s_m_s, null, false);
        // Look up each required view; missingId names the first one not found
        int missingId = R.id.AdLayout;
        // missingId is updated just before each lookup. For example, if R.id.header is absent, the
        // chain stops at that check with missingId already equal to R.id.header, and the throw at
        // the end reports that name.
        RelativeLayout adLayout = ViewFinder.findChildViewById(rootView, R.id.AdLayout);
        if (adLayout != null) {
            missingId = R.id.UnknownNumber;
            SwitchCompat unknownNumber = ViewFinder.findChildViewById(rootView, R.id.UnknownNumber);
            if (unknownNumber != null) {
                missingId = R.id.bottomNative;
                View bottomNative = ViewFinder.findChildViewById(rootView, R.id.bottomNative);
                if (bottomNative != null) {
                    // The included bottom native layout is bound as soon as it is found, so its
                    // child views are taken from that subtree.
                    BottomNativeBinding nativeBinding = BottomNativeBinding.bind(bottomNative);
                    missingId = R.id.header;
                    LinearLayout header = ViewFinder.findChildViewById(rootView, R.id.header);
                    if (header != null) {
                        missingId = R.id.ic_activate;
                        ImageView icActivate = ViewFinder.findChildViewById(rootView, R.id.ic_activate);
                        if (icActivate != null) {
                            missingId = R.id.ic_arrow;
                            LinearLayout icArrow = ViewFinder.findChildViewById(rootView, R.id.ic_arrow);
                            if (icArrow != null) {
                                missingId = R.id.ic_messagered;
                                ImageView icMessagered = ViewFinder.findChildViewById(rootView, R.id.ic_messagered);
                                if (icMessagered != null) {
                                    missingId = R.id.ic_unknowngreen;
                                    ImageView icUnknowngreen = ViewFinder.findChildViewById(rootView, R.id.ic_unknowngreen);
                                    if (icUnknowngreen != null) {
                                        missingId = R.id.ic_vibrateblue;
                                        ImageView icVibrateblue = ViewFinder.findChildViewById(rootView, R.id.ic_vibrateblue);
                                        if (icVibrateblue != null) {
                                            missingId = R.id.nativeAdLayout;
                                            ConstraintLayout nativeAdLayout = ViewFinder.findChildViewById(rootView, R.id.nativeAdLayout);
                                            if (nativeAdLayout != null) {
                                                missingId = R.id.premium;
                                                LinearLayout premium = ViewFinder.findChildViewById(rootView, R.id.premium);
                                                if (premium != null) {
                                                    missingId = R.id.read_message_content;
                                                    SwitchCompat readMessageContent = ViewFinder.findChildViewById(rootView, R.id.read_message_content);
                                                    if (readMessageContent != null) {
                                                        missingId = R.id.scrollView;
                                                        ScrollView scrollView = ViewFinder.findChildViewById(rootView, R.id.scrollView);
                                                        if (scrollView != null) {
                                                            missingId = R.id.smsActive;
                                                            SwitchCompat smsActive = ViewFinder.findChildViewById(rootView, R.id.smsActive);
                                                            if (smsActive != null) {
                                                                missingId = R.id.vibrate;
                                                                SwitchCompat vibrate = ViewFinder.findChildViewById(rootView, R.id.vibrate);
                                                                if (vibrate != null) {
                                                                    // Reached only when every lookup above returned a
                                                                    // view. The layout root must be a RelativeLayout, or
                                                                    // this cast throws ClassCastException.
                                                                    RelativeLayout relativeLayout = (RelativeLayout) rootView;
                                                                    // The header, scroll view, native ad layout and the
                                                                    // four switches are only checked for presence here;
                                                                    // none of them is passed to the binding.
                                                                    this.binding = new ActivitySMSBinding(relativeLayout, adLayout, nativeBinding, icActivate, icMessagered, premium);
                                                                    setContentView(relativeLayout);
                                                                    // findViewById now searches the view just installed
                                                                    // by setContentView, so these fields refer to the
                                                                    // same instances found by the lookup chain.
                                                                    this.arrowLayout = (LinearLayout) findViewById(R.id.ic_arrow);
                                                                    ScrollView scrollView1 = (ScrollView) findViewById(R.id.scrollView);
                                                                    this.smsActiveSwitch = (SwitchCompat) findViewById(R.id.smsActive);
                                                                    this.vibrateSwitch = (SwitchCompat) findViewById(R.id.vibrate);
                                                                    this.unknownNumberSwitch = (SwitchCompat) findViewById(R.id.UnknownNumber);
                                                                    this.readMessageSwitch = (SwitchCompat) findViewById(R.id.read_message_content);
                                                                    this.activateIcon = (ImageView) findViewById(R.id.ic_activate);
                                                                    this.messageIcon = (ImageView) findViewById(R.id.ic_messagered);
                                                                    this.unknownNumberIcon = (ImageView) findViewById(R.id.ic_unknowngreen);
                                                                    this.vibrateIcon = (ImageView) findViewById(R.id.ic_vibrateblue);
                                                                    Log.d("Analytics09", "setAnalytics".concat("sms_alert"));
                                                                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                                                    Bundle eventParams = new Bundle();
                                                                    try {
                                                                        // The event name becomes "caller_sms_alert" and is
                                                                        // sent with an empty parameter bundle. Any exception
                                                                        // from logging is printed, and setup carries on.
                                                                        String eventName = "caller_".concat("sms_alert");
                                                                        firebaseAnalytics.logEvent(eventName, eventParams);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    BottomNativeBinding bottomNativeBinding = this.binding.bottomNative;
                                                                    // The manager gets the container and loading views
                                                                    // from the bottom native binding, plus the app-wide
                                                                    // Myapp.prefs; no reference to it is kept here.
                                                                    new NativeAdManager(this, (FrameLayout) bottomNativeBinding.NativeContainer, (RelativeLayout) bottomNativeBinding.NativeLoading, 7, Myapp.prefs);
                                                                    // Only the row's visibility depends on premium
                                                                    // status; the click listener below is attached
                                                                    // either way.
                                                                    if (Myapp.prefs.isPremium()) {
                                                                        this.binding.premium.setVisibility(View.GONE);
                                                                    }
                                                                    this.binding.premium.setOnClickListener(new ActionClickListener(this,6));
                                                                    // The header arrow has its own
                                                                    // BackArrowClickListener with code 3, separate from
                                                                    // the onBackPressed path.
                                                                    this.arrowLayout.setOnClickListener(new BackArrowClickListener(this, 3));
                                                                    // Icons reflect the saved state of each option
                                                                    SharedPreferences sharedPreferences = AppPreferences.getInstance(getApplicationContext()).sharedPreferences;
                                                                    // Each flag stays false when the preferences object
                                                                    // is null or the key was never written, so on a
                                                                    // fresh install every icon shows its disabled
                                                                    // drawable.
                                                                    boolean smsActiveEnabled=false;
                                                                    if (sharedPreferences != null) {
                                                                        // The "SmsActive" key drives both the activate icon
                                                                        // here and the smsActive switch further down.
                                                                        smsActiveEnabled = sharedPreferences.getBoolean("SmsActive", false);
                                                                    }
                                                                    if (smsActiveEnabled) {
                                                                        Log.d("mboolean", String.valueOf(smsActiveEnabled));
                                                                        this.activateIcon.setImageResource(R.drawable.ic_activate);
                                                                    } else {
                                                                        Log.d("mboolean", String.valueOf(smsActiveEnabled));
                                                                        this.activateIcon.setImageResource(R.drawable.ic_disable_activate);
                                                                    }

                                                                    SharedPreferences sharedPreferences1 = AppPreferences.getInstance(getApplicationContext()).sharedPreferences;
                                                                    boolean readMessageEnabled=false;
                                                                    if (sharedPreferences1 != null) {
                                                                        // "read_message_content" is used both as the
                                                                        // preference key and as the switch's view id name.
                                                                        readMessageEnabled = sharedPreferences1.getBoolean("read_message_content", false);
                                                                    }
                                                                    if (readMessageEnabled) {
                                                                        Log.d("mboolean", String.valueOf(readMessageEnabled));
                                                                        this.messageIcon.setImageResource(R.drawable.ic_messagered);
                                                                    } else {
                                                                        Log.d("mboolean", String.valueOf(readMessageEnabled));
                                                                        this.messageIcon.setImageResource(R.drawable.ic_disable_messagered);
                                                                    }

                                                                    SharedPreferences sharedPreferences2 = AppPreferences.getInstance(getApplicationContext()).sharedPreferences;
                                                                    boolean vibrateEnabled=false;
                                                                    if (sharedPreferences2 != null) {
                                                                        // The vibrate option is stored under "vibrate1", and
                                                                        // the switch below reads that same key.
                                                                        vibrateEnabled = sharedPreferences2.getBoolean("vibrate1", false);
                                                                    }
                                                                    if (vibrateEnabled) {
                                                                        Log.d("mboolean", String.valueOf(vibrateEnabled));
                                                                        this.vibrateIcon.setImageResource(R.drawable.ic_vibrateblue);
                                                                    } else {
                                                                        Log.d("mboolean", String.valueOf(vibrateEnabled));
                                                                        this.vibrateIcon.setImageResource(R.drawable.ic_disable_vibrateblue);
                                                                    }

                                                                    SharedPreferences sharedPreferences3 = AppPreferences.getInstance(getApplicationContext()).sharedPreferences;
                                                                    boolean unknownNumberEnabled=false;
                                                                    if (sharedPreferences3 != null) {
                                                                        // The unknown-number state uses "UnknownNumber1".
                                                                        // When it is true the icon is ic_unknown; otherwise
                                                                        // it is ic_disable_unknownred.
                                                                        unknownNumberEnabled = sharedPreferences3.getBoolean("UnknownNumber1", false);
                                                                    }
                                                                    if (unknownNumberEnabled) {
                                                                        Log.d("mboolean", String.valueOf(unknownNumberEnabled));
                                                                        this.unknownNumberIcon.setImageResource(R.drawable.ic_unknown);
                                                                    } else {
                                                                        Log.d("mboolean", String.valueOf(unknownNumberEnabled));
                                                                        this.unknownNumberIcon.setImageResource(R.drawable.ic_disable_unknownred);
                                                                    }

                                                                    SharedPreferences sharedPreferences4 = AppPreferences.getInstance(getApplicationContext()).sharedPreferences;
                                                                    // Switch states are read again from the same four
                                                                    // keys rather than reused from the booleans above.
                                                                    // Nothing is written between the two reads in this
                                                                    // method, so icon and switch agree; a null
                                                                    // preferences object leaves the switch unchecked.
                                                                    if (sharedPreferences4 == null || !sharedPreferences4.getBoolean("read_message_content", false)) {
                                                                        this.readMessageSwitch.setChecked(false);
                                                                    } else {
                                                                        this.readMessageSwitch.setChecked(true);
                                                                    }

                                                                    SharedPreferences sharedPreferences5 = AppPreferences.getInstance(getApplicationContext()).sharedPreferences;
                                                                    if (sharedPreferences5 == null || !sharedPreferences5.getBoolean("SmsActive", false)) {
                                                                        this.smsActiveSwitch.setChecked(false);
                                                                    } else {
                                                                        this.smsActiveSwitch.setChecked(true);
                                                                    }

                                                                    SharedPreferences sharedPreferences6 = AppPreferences.getInstance(getApplicationContext()).sharedPreferences;
                                                                    if (sharedPreferences6 == null || !sharedPreferences6.getBoolean("UnknownNumber1", false)) {
                                                                        this.unknownNumberSwitch.setChecked(false);
                                                                    } else {
                                                                        this.unknownNumberSwitch.setChecked(true);
                                                                    }

                                                                    SharedPreferences sharedPreferences7 = AppPreferences.getInstance(getApplicationContext()).sharedPreferences;
                                                                    if (sharedPreferences7 == null || !sharedPreferences7.getBoolean("vibrate1", false)) {
                                                                        this.vibrateSwitch.setChecked(false);
                                                                    } else {
                                                                        this.vibrateSwitch.setChecked(true);
                                                                    }

                                                                    // Listeners are attached only after every setChecked
                                                                    // call, so restoring the saved states does not
                                                                    // trigger SmsSettingsToggleListener. Codes 0 to 3
                                                                    // go, in order, to the activate, vibrate,
                                                                    // unknown-number and read-message switches.
                                                                    this.smsActiveSwitch.setOnCheckedChangeListener(new SmsSettingsToggleListener(this, 0));
                                                                    this.vibrateSwitch.setOnCheckedChangeListener(new SmsSettingsToggleListener(this, 1));
                                                                    this.unknownNumberSwitch.setOnCheckedChangeListener(new SmsSettingsToggleListener(this, 2));
                                                                    this.readMessageSwitch.setOnCheckedChangeListener(new SmsSettingsToggleListener(this, 3));
                                                                    // Returning here skips the throw below, which runs
                                                                    // only when some lookup came back null.
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its full package:id/name form for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs on every destroy of this screen, but only when AppPreferences reports the service
        // as enabled.
        if (AppPreferences.getInstance(getApplicationContext()).isServiceEnabled()) {
            // A service started through startForegroundService must call startForeground itself
            // soon after it starts, or the system stops it.
            startForegroundService(new Intent(this, PhoneCallStatesService.class));
            Log.d("PhoneCallStatesService1", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
        }
    }
}
