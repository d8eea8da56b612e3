package com.tornetro.smsannouncer.Activity;

import databinding.ActivityBatteryBinding;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ads.AdClosedListener;
import app.ads.InterstitialAds;
import app.callbacks.ActionClickListener;
import app.callbacks.BatteryClickListener;
import app.callbacks.CheckChangeListener;
import app.receiver.BaseActivity;
import app.receiver.EventReceiver;

import ads.nativead.NativeAdManager;

import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.Services.BatteryService;
import com.google.firebase.analytics.FirebaseAnalytics;

import helper.PrefHelper;

import preferences.AppPreferences;

/**
 * Settings screen for the battery announcer: the switch (battery_active) that starts
 * BatteryService, the level to announce (battery_per), picked from a menu or typed in a section
 * that opens and closes, and the live battery state that EventReceiver kind 3 fills in while the
 * screen lives. An interstitial opened from the back button finishes it once dismissed.
 */
public class ActivityBattery extends BaseActivity implements AdClosedListener {
    public static final int DEFAULT_FLAG = 0;

    public ActivityBatteryBinding binding;
    public SwitchCompat batteryActiveSwitch;
    public ImageView batteryStatusIcon;
    // The typed-level section starts closed.
    public boolean sectionCollapsed = true;
    public View sectionLayout;
    public ImageView sectionArrow;
    public View percentLayout;
    public ImageView percentArrow;
    public EditText batteryPercentInput;
    public TextView percentText;
    public TextView levelText;
    public TextView technologyText;
    public TextView pluggedText;
    public TextView temperatureText;
    public TextView voltageText;
    public TextView statusText;
    public TextView healthText;
    public TextView fastChargeText;
    public EventReceiver batteryInfoReceiver;

    /** Logs the analytics event "caller_" + event. A logging failure is printed and ignored. */
    public void prepareAction(String event) {
        Log.d("Analytics09", "setAnalytics".concat(event));
        try {
            FirebaseAnalytics.getInstance(this).logEvent("caller_".concat(event), new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), DEFAULT_FLAG);
    }

    @Override
    public void onBackPressed() {
        // While the ad overlay is visible, back does nothing until the overlay goes away.
        if (binding.adLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!PrefHelper.getInstance(getApplicationContext()).isPremium()) {
            try {
                // The screen closes in onAdClosed("back").
                InterstitialAds.showCounterAd(this, binding.adLayout, this, "back");
            } catch (NullPointerException e) {
                e.printStackTrace();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onAdClosed(String from) {
        if (from.equals("back")) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityBatteryBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        prepareAction("battery");

        batteryActiveSwitch = findViewById(R.id.batteryActive);
        batteryStatusIcon = findViewById(R.id.ic_activate);
        sectionLayout = findViewById(R.id.percent_layout);
        sectionArrow = findViewById(R.id.percent_arrow);
        percentLayout = sectionLayout;
        percentArrow = sectionArrow;
        batteryPercentInput = binding.percentInput;
        percentText = findViewById(R.id.percent_text);
        levelText = findViewById(R.id.level_text);
        technologyText = findViewById(R.id.technology_text);
        pluggedText = findViewById(R.id.plugged_text);
        temperatureText = findViewById(R.id.temperature_text);
        voltageText = findViewById(R.id.voltage_text);
        statusText = findViewById(R.id.status_text);
        healthText = findViewById(R.id.health_text);
        fastChargeText = findViewById(R.id.fast_charge_text);

        new NativeAdManager(this, binding.bottomNative.NativeContainer, binding.bottomNative.NativeLoading, 3, Myapp.prefs);
        // Premium users do not see the upgrade entry.
        if (Myapp.prefs.isPremium()) {
            binding.premium.setVisibility(View.GONE);
        }
        binding.premium.setOnClickListener(new ActionClickListener(this, 0));

        // The switch, its icon and the level label show the stored settings; the service is
        // started again whenever the announcer is on.
        boolean active = AppPreferences.getInstance(getApplicationContext()).prefs.getBoolean("battery_active", false);
        batteryActiveSwitch.setChecked(active);
        if (active) {
            batteryStatusIcon.setImageResource(R.drawable.ic_activate);
            startService(new Intent(this, BatteryService.class));
        } else {
            batteryStatusIcon.setImageResource(R.drawable.ic_disable_activate);
        }
        String percent = AppPreferences.getInstance(getApplicationContext()).getBatteryPercent();
        percentText.setText(percent.isEmpty() ? "" : percent + "%");

        // Listeners are attached after the stored state is shown, so restoring it fires none.
        batteryActiveSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        findViewById(R.id.level_row).setOnClickListener(new BatteryClickListener(this, 0));
        findViewById(R.id.ic_arrow_percent).setOnClickListener(new BatteryClickListener(this, 1));
        findViewById(R.id.percent_save).setOnClickListener(new BatteryClickListener(this, 3));
        findViewById(R.id.ic_arrow).setOnClickListener(new BatteryClickListener(this, 4));

        // ACTION_BATTERY_CHANGED is sticky, so the current state shows at once.
        batteryInfoReceiver = new EventReceiver(this, 3);
        registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryInfoReceiver);
        super.onDestroy();
    }
}
