/*
 * Shows the flash-alert settings: two switches and icons for incoming calls and SMS, plus a
 * blink-time value chosen from a popup menu with options 1 to 5. onCreate builds the view binding,
 * logs an analytics event, may ask for CAMERA, starts a native ad, and then sets the switches,
 * icons and blink text from AppPreferences. Clicks and toggles go to shared listener classes, each
 * tagged with an index. Back presses may show an interstitial ad, and the screen finishes once
 * onAdClosed is called with the tag "back". On destroy the call-state foreground service is
 * started again when the stored setting enables it.
 */
package com.tornetro.smsannouncer.Activity;

import databinding.BottomNativeBinding;
import databinding.ActivityFlashAlertBinding;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.callbacks.ActionClickListener;
import app.callbacks.FlashAlertClickListener;
import app.callbacks.FlashAlertToggleListener;

import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import helper.PrefHelper;
import android.widget.PopupMenu;
import app.receiver.BaseActivity;

import preferences.AppPreferences;

import app.ads.AdClosedListener;
import app.ads.InterstitialAds;

import ads.nativead.NativeAdManager;

public class ActivityFlashAlert extends BaseActivity implements PopupMenu.OnMenuItemClickListener, AdClosedListener {

    /**
     * These are static, so each onCreate replaces them with the switches of the newest instance,
     * and they keep pointing at views after that activity is destroyed.
     */
    public static SwitchCompat incomingCallSwitch;
    public static SwitchCompat incomingSmsSwitch;
    public ActivityFlashAlertBinding binding;
    public LinearLayout arrowLayout;
    public LinearLayout blinkTimeLayout;
    public TextView blinkTimeText;
    public ImageView callDisableIcon, messageDisableIcon, blinkDisableIcon;
    /**
     * Holds the stored permission count read in onCreate. It is incremented before being written
     * back, so it is one higher than the value read.
     */
    public int permissionRequestCount = 0;

    /**
     * Only the "back" tag finishes the screen, and onBackPressed passes that tag. Any other tag
     * leaves the activity open.
     */
    @Override
    public final void onAdClosed(String msg) {
        if (msg.equals("back")) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // While the ad layout is visible, back presses are ignored. For non-premium users the
        // counter ad is shown and super.onBackPressed is not called, so closing the screen depends
        // on onAdClosed. If showing the ad throws NullPointerException, the default back action
        // runs.
        if (binding.adLayout.getVisibility() != View.VISIBLE) {
            if (!PrefHelper.getInstance(getApplicationContext()).isPremium()) {
                try {
                    InterstitialAds.showCounterAd(this, binding.adLayout, this, "back");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which comes later in this method.
        // Otherwise the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View root = getLayoutInflater().inflate(R.layout.activity_flash_alert, null, false);

        // Look up the required views in order; the first missing one is reported
        ActivityFlashAlertBinding viewBinding = null;
        // missingId is set before each lookup, so a break leaves it naming the view that was not
        // found. For example, if the header is absent, missingId is R.id.header and the exception
        // names that resource.
        int missingId = R.id.AdLayout;
        findViews:
        {
            RelativeLayout adLayout = (RelativeLayout) ViewBindings.findChildViewById(root, missingId);
            if (adLayout == null) break findViews;
            missingId = R.id.Incoming_Call;
            SwitchCompat incomingCall = (SwitchCompat) ViewBindings.findChildViewById(root, missingId);
            if (incomingCall == null) break findViews;
            missingId = R.id.IncomingSMS;
            SwitchCompat incomingSms = (SwitchCompat) ViewBindings.findChildViewById(root, missingId);
            if (incomingSms == null) break findViews;
            missingId = R.id.blink_time;
            TextView blinkTime = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (blinkTime == null) break findViews;
            missingId = R.id.bottomNative;
            View bottomNativeView = ViewBindings.findChildViewById(root, missingId);
            if (bottomNativeView == null) break findViews;
            BottomNativeBinding bottomNative = BottomNativeBinding.bind(bottomNativeView);
            missingId = R.id.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (header == null) break findViews;
            missingId = R.id.ic_arrow;
            LinearLayout arrow = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (arrow == null) break findViews;
            missingId = R.id.ic_blink_time;
            // ic_blink_time only has to exist here and is not passed to the binding. It is fetched
            // again below with findViewById.
            if (ViewBindings.findChildViewById(root, missingId) == null) break findViews;
            missingId = R.id.ic_disaable_blink;
            ImageView disableBlink = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (disableBlink == null) break findViews;
            missingId = R.id.ic_disaable_call;
            ImageView disableCall = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (disableCall == null) break findViews;
            missingId = R.id.ic_disaable_message;
            ImageView disableMessage = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (disableMessage == null) break findViews;
            missingId = R.id.nativeAdLayout;
            // nativeAdLayout is checked for presence only and is not stored in the binding.
            if (ViewBindings.findChildViewById(root, missingId) == null) break findViews;
            missingId = R.id.premium;
            LinearLayout premium = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
            if (premium == null) break findViews;
            missingId = R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, missingId);
            if (scrollView == null) break findViews;
            viewBinding = new ActivityFlashAlertBinding((RelativeLayout) root, adLayout, incomingCall, incomingSms, blinkTime,
                    bottomNative, header, arrow, disableBlink, disableCall, disableMessage, premium, scrollView);
        }
        // viewBinding stays null only when a lookup broke out of the block, so this throw reports
        // the first missing view.
        if (viewBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        binding = viewBinding;
        setContentView(root);

        // Firebase Analytics
        Log.d("Analytics09", "setAnalytics".concat("flash"));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        try {
            analytics.logEvent("caller_".concat("flash"), params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The camera request stops once the stored count equals 2. Each request adds one. Example:
        // a stored 0 leads to a request and a stored 1. The next visit requests again and stores
        // 2. Later visits skip the block, even if CAMERA is still denied.
        if (AppPreferences.getInstance(getApplicationContext()).getPermissionCount().intValue() != 2) {
            ArrayList<String> requiredPermissions = new ArrayList();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requiredPermissions.add(Manifest.permission.CAMERA);

            }

            if (!requiredPermissions.isEmpty()) {
                // Request code 0 is used, and this class does not override
                // onRequestPermissionsResult. The count is updated at once, whether the user
                // answers or not.
                ActivityCompat.requestPermissions(this, requiredPermissions.toArray(new String[0]), 0);
                permissionRequestCount = AppPreferences.getInstance(getApplicationContext()).getPermissionCount();
                AppPreferences.getInstance(getApplicationContext()).setPermissionCount(++permissionRequestCount);
            }

        }
        //load Ad
        new NativeAdManager(this, binding.bottomNative.NativeContainer, binding.bottomNative.NativeLoading, 5, Myapp.prefs);

        // These findViewById calls work only after setContentView. They return the same views the
        // binding already holds.
        arrowLayout = (LinearLayout) findViewById(R.id.ic_arrow);
        blinkTimeLayout = (LinearLayout) findViewById(R.id.ic_blink_time);
        blinkTimeText = (TextView) findViewById(R.id.blink_time);

        incomingCallSwitch = (SwitchCompat) findViewById(R.id.Incoming_Call);
        incomingSmsSwitch = (SwitchCompat) findViewById(R.id.IncomingSMS);
        callDisableIcon = (ImageView) findViewById(R.id.ic_disaable_call);
        messageDisableIcon = (ImageView) findViewById(R.id.ic_disaable_message);
        blinkDisableIcon = (ImageView) findViewById(R.id.ic_disaable_blink);
        SharedPreferences blinkPrefs = AppPreferences.getInstance(getApplicationContext()).preferences;
        // An absent key shows "1". If the preferences object is null, the text is null and
        // the TextView shows nothing.
        String blinkTime = blinkPrefs != null ? blinkPrefs.getString("BlinkTime", "1") : null;
        // The text comes from the stored "BlinkTime" string, not from the menu IDs.
        // onMenuItemClick keeps this text in step with the stored value.
        blinkTimeText.setText(blinkTime);

        SharedPreferences callIconPrefs = AppPreferences.getInstance(getApplicationContext()).preferences;
        // A null preferences object counts as disabled, so the disabled icon is shown. Both the
        // icon here and the switch below read "setIncoming", so they agree.
        if (callIconPrefs != null && callIconPrefs.getBoolean("setIncoming", false)) {
            callDisableIcon.setImageResource(R.drawable.ic_incoming_call);
        } else {
            callDisableIcon.setImageResource(R.drawable.ic_disaable_call);
        }
        SharedPreferences smsIconPrefs = AppPreferences.getInstance(getApplicationContext()).preferences;
        // This uses the same rule as the call icon, but with the "setIncomingSMS" key.
        if (smsIconPrefs != null && smsIconPrefs.getBoolean("setIncomingSMS", false)) {
            messageDisableIcon.setImageResource(R.drawable.ic_incoming_message);
        } else {
            messageDisableIcon.setImageResource(R.drawable.ic_disaable_message);
        }
        SharedPreferences callSwitchPrefs = AppPreferences.getInstance(getApplicationContext()).preferences;
        // setChecked runs before any OnCheckedChangeListener is attached below. Setting the
        // initial state therefore does not trigger FlashAlertToggleListener.
        if (callSwitchPrefs != null && callSwitchPrefs.getBoolean("setIncoming", false)) {
            incomingCallSwitch.setChecked(true);
        } else {
            incomingCallSwitch.setChecked(false);
        }
        SharedPreferences smsSwitchPrefs = AppPreferences.getInstance(getApplicationContext()).preferences;
        if (smsSwitchPrefs != null && smsSwitchPrefs.getBoolean("setIncomingSMS", false)) {
            incomingSmsSwitch.setChecked(true);
        } else {
            incomingSmsSwitch.setChecked(false);
        }

        // The premium entry is hidden when isPremium() is true; its click listener is attached
        // either way.
        if (Myapp.prefs.isPremium()) {
            // Only visibility depends on premium status. The click listener below is attached
            // either way.
            binding.premium.setVisibility(View.GONE);
        }
        binding.premium.setOnClickListener(new ActionClickListener(this, 2));

        // The second argument is an index that tells the shared listener which control sent the
        // event: 0 for the call switch and 1 for the SMS switch.
        incomingCallSwitch.setOnCheckedChangeListener(new FlashAlertToggleListener(this, 0));
        incomingSmsSwitch.setOnCheckedChangeListener(new FlashAlertToggleListener(this, 1));
        // FlashAlertClickListener uses its index the same way. A view holds one click listener, so
        // the index-5 listener set on blinkTimeLayout below replaces the index-1 listener set
        // here.
        arrowLayout.setOnClickListener(new FlashAlertClickListener(this, 0));
        blinkTimeLayout.setOnClickListener(new FlashAlertClickListener(this, 1));
        callDisableIcon.setOnClickListener(new FlashAlertClickListener(this, 2));
        messageDisableIcon.setOnClickListener(new FlashAlertClickListener(this, 3));
        blinkDisableIcon.setOnClickListener(new FlashAlertClickListener(this, 4));
        blinkTimeLayout.setOnClickListener(new FlashAlertClickListener(this, 5));
    }

    /**
     * super.onDestroy runs first, and the service is then started with startForegroundService,
     * which requires API 26 or higher. Each listed exception and error is printed and swallowed,
     * so this method does not throw for them. The specific types come before RuntimeException
     * because a broader catch placed earlier would make the later ones unreachable.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (AppPreferences.getInstance(getApplicationContext()).isServiceEnabled()) {
                this.startForegroundService(new Intent(this, PhoneCallStatesService.class));
                Log.d("PhoneCallStatesService1", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
            ignored.printStackTrace();
        } catch (ClassCastException ignored) {
            ignored.printStackTrace();
        } catch (ActivityNotFoundException ignored) {
            ignored.printStackTrace();
        } catch (SecurityException ignored) {
            ignored.printStackTrace();
        } catch (IllegalArgumentException ignored) {
            ignored.printStackTrace();
        } catch (NoSuchMethodError ignored) {
            ignored.printStackTrace();
        } catch (NullPointerException ignored) {
            ignored.printStackTrace();
        } catch (OutOfMemoryError ignored) {
            ignored.printStackTrace();
        } catch (IndexOutOfBoundsException ignored) {
            ignored.printStackTrace();
        } catch (RuntimeException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Each menu ID maps to a fixed string that is both saved through setBlinkTime and shown in
     * blinkTimeText. For example, choosing R.id.three stores "3" and shows "3". It returns true
     * when the item is handled and false for any other item, leaving those to default handling.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.one) {
            AppPreferences.getInstance(getApplicationContext()).setBlinkTime("1");
            blinkTimeText.setText("1");
            return true;
        }
        if (itemId == R.id.two) {
            AppPreferences.getInstance(getApplicationContext()).setBlinkTime("2");
            blinkTimeText.setText("2");
            return true;
        }
        if (itemId == R.id.three) {
            AppPreferences.getInstance(getApplicationContext()).setBlinkTime("3");
            blinkTimeText.setText("3");
            return true;
        }
        if (itemId == R.id.four) {
            AppPreferences.getInstance(getApplicationContext()).setBlinkTime("4");
            blinkTimeText.setText("4");
            return true;
        }
        if (itemId == R.id.five) {
            AppPreferences.getInstance(getApplicationContext()).setBlinkTime("5");
            blinkTimeText.setText("5");
            return true;
        }
        return false;
    }
}
