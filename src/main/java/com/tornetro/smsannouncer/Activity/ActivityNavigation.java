/*
 * Serves as the app's home screen: onCreate checks that the layout has every required view, then
 * may show a rating dialog, binds the reusable permission dialog, loads a bottom native ad and,
 * below Android 10, may show an auto-restart dialog. It also records the device maker, OS release
 * and an SMS package name in AppPreferences, and wires each menu button to a listener. The
 * permission helpers ask for runtime permissions with request codes 0, 1 and 2, and
 * onRequestPermissionsResult routes on those codes, plus 10. A granted feature goes through
 * launchFeature, which passes a string tag to InterstitialAds; onAdClosed maps the same tags to
 * the activity to start. The request counters are kept in fields and mirrored in AppPreferences,
 * and contactsDialog is shown when a stored counter reaches exactly 2.
 */
package com.tornetro.smsannouncer.Activity;

import databinding.NavigationBinding;
import databinding.BottomNativeBinding;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.receiver.BaseActivity;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import helper.PrefHelper;

import handlers.LauncherCallback;

import app.callbacks.NavigationActionListener;
import app.callbacks.NavigationClickListener;
import app.callbacks.ResultListener;

import app.dialog.DialogButtonClickListener;
import app.dialog.DialogDismissListener;
import app.dialog.SafeDismissClickListener;
import app.dialog.RatingStarsClickListener;
import app.dialog.ExitRateClickListener;
import app.dialog.DismissTarget;

import utils.ActivityUtils;

import preferences.AppPreferences;

import app.ads.AdClosedListener;
import app.ads.InterstitialAds;

import app.intent.AppHelper;

import ads.nativead.NativeAdManager;

import views.ViewFinder;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

/**
 * The activity passes itself as the AdClosedListener in launchFeature, so the string tags it hands
 * to InterstitialAds match the cases handled in onAdClosed.
 */
public class ActivityNavigation extends BaseActivity implements AdClosedListener, DismissTarget {
    public NavigationBinding binding;
    /**
     * Static, so it outlives each instance of the activity within the process; onResume sets it
     * the first time, so the interstitial is loaded once per process rather than on every resume.
     */
    public static boolean appStarted = false;
    public LinearLayout batteryButton;
    public String manufacturer;
    public View permissionDialogView;
    public AlertDialog contactsDialog;
    public AlertDialog.Builder permissionDialogBuilder;
    public Dialog autoRestartDialog;
    /**
     * Both counters start at 0 and are reloaded from AppPreferences in onCreate; the request
     * helpers post-increment them, so the value stored is always the count before the increment.
     */
    public int contactRequestCount = 0;
    public int cameraRequestCount = 0;
    /**
     * Reset to 0 in onResume; onBackPressed exits the app only when this is already 1.
     */
    public int backPressCount = 0;
    /**
     * Registered in onCreate and launched to open the premium screen, from both onActivityResult
     * and the permission result for code 2.
     */
    public ActivityResultLauncher<Intent> premiumScreenLauncher;
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it is started, as the AndroidX result API requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new LauncherCallback(this, 16));

    /**
     * Static helper that asks for CAMERA with request code 0 when it is not yet granted;
     * onRequestPermissionsResult case 0 then launches the "flashAlert" feature. Returns true only
     * when the permission is already held, and in that case it requests nothing and stores
     * nothing.
     */
    public static boolean requestCameraPermission(ActivityNavigation navigation) {
        int camera = ContextCompat.checkSelfPermission(navigation, android.Manifest.permission.CAMERA);
        List<String> permissions = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.CAMERA);
        }
        if (!permissions.isEmpty()) {
            String[] params = permissions.toArray(new String[0]);
            ActivityCompat.requestPermissions(navigation, params, 0);
            // Post-increment stores the old value: with cameraRequestCount 0 the stored count
            // becomes 0 and the field becomes 1; on the third request 2 is stored, which is the
            // value the permission result checks for.
            AppPreferences.getInstance(navigation.getApplicationContext()).setCameraRequestCount(navigation.cameraRequestCount++);
            Log.i("TAG123", "Contact_PERMISSIONS_REQUESTS else " + AppPreferences.getInstance(navigation.getApplicationContext()).getCameraRequestCount());

            return false;
        } else {
            return true;
        }
    }

    /**
     * Same check as requestCameraPermission, but it uses request code 1, so a grant leads to the
     * "touchLight" feature in onRequestPermissionsResult; it writes the same camera counter and
     * logs nothing.
     */
    public static boolean requestTorchCameraPermission(ActivityNavigation navigation) {
        int camera = ContextCompat.checkSelfPermission(navigation, android.Manifest.permission.CAMERA);
        List<String> permissions = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.CAMERA);
        }
        if (!permissions.isEmpty()) {
            String[] params = permissions.toArray(new String[0]);
            ActivityCompat.requestPermissions(navigation, params, 1);
            AppPreferences.getInstance(navigation.getApplicationContext()).setCameraRequestCount(navigation.cameraRequestCount++);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, which is why it comes before
        // setContentView further down.
        super.onCreate(savedInstanceState);
        // Activity-level full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityUtils.setup(ActivityNavigation.this);
        View rootView = getLayoutInflater().inflate(R.layout.activity_navigation, null, false);
        // Every required view of the layout must be present, else the first missing id is reported
        int missingId = R.id.AdLayout;
        // Labeled block: each break skips the NavigationBinding constructor and leaves binding
        // null, and missingId was set just before the failing lookup, so it names the view that
        // was not found.
        bindViews:
        {
            RelativeLayout adLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.AdLayout);
            if (adLayout == null) break bindViews;
            missingId = R.id.battery;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.battery) == null) break bindViews;
            missingId = R.id.bottomNative;
            View bottomNativeView = ViewFinder.findChildViewById(rootView, R.id.bottomNative);
            if (bottomNativeView == null) break bindViews;
            // The included bottom-ad layout gets its own binding here; onCreate later reads its
            // NativeContainer and NativeLoading children through binding.bottomNative.
            BottomNativeBinding bottomNative = BottomNativeBinding.bind(bottomNativeView);
            missingId = R.id.caller;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.caller) == null) break bindViews;
            missingId = R.id.flashAlert;
            LinearLayout flashAlert = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.flashAlert);
            if (flashAlert == null) break bindViews;
            missingId = R.id.four;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.four) == null) break bindViews;
            missingId = R.id.header;
            if ((RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.header) == null) break bindViews;
            missingId = R.id.nativeAdLayout;
            if ((ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.nativeAdLayout) == null) break bindViews;
            missingId = R.id.one;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.one) == null) break bindViews;
            missingId = R.id.phoneContact;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.phoneContact) == null) break bindViews;
            missingId = R.id.premium;
            ImageView premium = (ImageView) ViewFinder.findChildViewById(rootView, R.id.premium);
            if (premium == null) break bindViews;
            missingId = R.id.settings;
            ImageView settings = (ImageView) ViewFinder.findChildViewById(rootView, R.id.settings);
            if (settings == null) break bindViews;
            missingId = R.id.sms;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.sms) == null) break bindViews;
            missingId = R.id.touchLight;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.touchLight) == null) break bindViews;
            missingId = R.id.two;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.two) == null) break bindViews;
            // Only six of the checked views are stored in the binding; the menu buttons are only
            // checked for presence here and are looked up again with findViewById after
            // setContentView.
            binding = new NavigationBinding((RelativeLayout) rootView, adLayout, bottomNative, flashAlert, premium,
                    settings);
        }
        // binding stays null only when a break left the block early, so the exception message
        // carries the resource name of that first missing view.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }
        // The view tree is attached only after validation, so the findViewById calls below search
        // this same rootView.
        setContentView(rootView);
        LinearLayout callerMenuButton = findViewById(R.id.caller);
        LinearLayout smsAnnouncerMenuButton = findViewById(R.id.sms);
        LinearLayout flashAlertMenuButton = findViewById(R.id.flashAlert);
        LinearLayout touchLightMenuButton = findViewById(R.id.touchLight);
        LinearLayout phoneContactMenuButton = findViewById(R.id.phoneContact);
        batteryButton = findViewById(R.id.battery);
        // One non-cancelable permission dialog is built here and reused; the permission result
        // handlers show it again whenever a stored request counter equals 2.
        permissionDialogBuilder = new AlertDialog.Builder(ActivityNavigation.this);
        permissionDialogView = getLayoutInflater().inflate(R.layout.permission_custom_dialog, null);
        permissionDialogBuilder.setView(permissionDialogView);
        permissionDialogBuilder.setCancelable(false);
        contactsDialog = permissionDialogBuilder.create();
        contactsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        android.util.Log.d("Analytics09", "setAnalytics" + "dashboard");
        // The event name is "caller_dashboard" and the bundle is empty; any exception from logging
        // is printed and caught, so analytics cannot stop onCreate.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        try {
            analytics.logEvent("caller_" + "dashboard", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Premium users go straight to binding the permission dialog. Otherwise, if
        // isFirstTimeUser is false, the "setFirstTimeUser" flag is written and the int
        // "getRatingDialog" picks the dialog: 1 gives the thumbs dialog, 2 gives the star dialog,
        // and any other value binds the permission dialog. If isFirstTimeUser is true, the
        // permission dialog is bound.
        if (Myapp.prefs.isPremium()) {
            bindPermissionDialog();
        } else {


            if (!PrefHelper.get(this).isFirstTimeUser()) {
                // the helper's backing object is its SharedPreferences here
                PrefHelper.get(this).preferences.edit()
                        .putBoolean("setFirstTimeUser", true)
                        .apply();

                if (!Myapp.prefs.isPremium()) {

                    // getInt falls back to 0 when the key is absent, which matches neither 1 nor
                    // 2, so the final else branch runs.
                    if (Myapp.prefs.preferences.getInt("getRatingDialog", 0) == 1) {
                        // The dialog is created on the activity held by the new PrefHelper, and
                        // each setup step is guarded by a null check on the dialog or its window.
                        PrefHelper prefHelper1 = new PrefHelper(this);
                        Dialog dialog1 = null;
                        Activity activity1 = prefHelper1.activity;

                        if (activity1 != null) {
                            dialog1 = new Dialog(activity1);

                        }
                        if (dialog1 != null) {
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        }
                        if (dialog1 != null) {
                            dialog1.setCancelable(false);
                        }

                        if (dialog1 != null) {
                            dialog1.setContentView(R.layout.rate_us_dialog1);
                        }
                        Window window = null;
                        if (dialog1 != null) {
                            window = dialog1.getWindow();

                        }
                        if (window != null) {
                            Activity activity2 = prefHelper1.activity;
                            // Width in pixels is the screen width minus 110, for example 1080 -
                            // 110 = 970; if the helper holds no activity, the width falls back to
                            // 100.
                            window.setLayout(activity2 != null ? PrefHelper.screenWidth(activity2) - 110 : 100,
                                    WindowManager.LayoutParams.WRAP_CONTENT);


                        }

                        if (window != null) {
                            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                        }
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }

                        View findViewById1 = dialog1.findViewById(R.id.cancelBtn);
                        ImageView cancelBtn1 = (ImageView) findViewById1;
                        View findViewById2 = dialog1.findViewById(R.id.thumbsUp);
                        ImageView thumbsUp = (ImageView) findViewById2;
                        View findViewById3 = dialog1.findViewById(R.id.thumbsDown);


                        ImageView thumbsDown = (ImageView) findViewById3;
                        dialog1.show();

                        // Both thumb buttons share the same helper and dialog and differ only in
                        // the index, 0 for thumbs up and 1 for thumbs down.
                        thumbsUp.setOnClickListener(new DialogButtonClickListener(prefHelper1, dialog1, 0));
                        thumbsDown.setOnClickListener(new DialogButtonClickListener(prefHelper1, dialog1, 1));
                        // This dismiss listener uses index 0, while the star dialog below uses
                        // index 1, so the two dialogs are told apart by that number.
                        dialog1.setOnDismissListener(new DialogDismissListener(this, 0));
                        cancelBtn1.setOnClickListener(new SafeDismissClickListener(dialog1, 0));


                    } else if (Myapp.prefs.preferences.getInt("getRatingDialog", 0) == 2) {
                        PrefHelper prefHelper2 = new PrefHelper(this);

                        Activity activity3 = prefHelper2.activity;
                        Dialog dialog2 = null;
                        if (activity3 != null) {
                            dialog2 = new Dialog(activity3);

                        }
                        if (dialog2 != null) {
                            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        }
                        if (dialog2 != null) {
                            dialog2.setCancelable(false);
                        }

                        if (dialog2 != null) {
                            dialog2.setContentView(R.layout.rate_us_dialog2);


                        }
                        Window window2 = null;
                        if (dialog2 != null) {
                            window2 = dialog2.getWindow();

                        }
                        if (window2 != null) {
                            // Get the screen dimensions
                            Activity activity4 = prefHelper2.activity;

                            window2.setLayout(activity4 != null ? PrefHelper.screenWidth(activity4) - 110 : 100,
                                    WindowManager.LayoutParams.WRAP_CONTENT);

                        }


                        if (window2 != null) {
                            window2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                        }
                        if (window2 != null) {
                            window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        // A Kotlin Ref.IntRef is a mutable int holder whose element starts at 0,
                        // so the exit button reads 0 if it is pressed before any star.
                        Ref.IntRef dialogState;
                        dialogState = new Ref.IntRef();

                        View findViewById4 = dialog2.findViewById(R.id.exit_rateBtn);
                        RelativeLayout exitRateBtn2 = (RelativeLayout) findViewById4;

                        View findViewById5 = dialog2.findViewById(R.id.cancelBtn);

                        ImageView cancelBtn2 = (ImageView) findViewById5;
                        View findViewById6 = dialog2.findViewById(R.id.exit_emoji);

                        ImageView rateEmoji = (ImageView) findViewById6;
                        View findViewById7 = dialog2.findViewById(R.id.exit_star1);

                        ImageView star1 = (ImageView) findViewById7;
                        View findViewById8 = dialog2.findViewById(R.id.exit_star2);

                        ImageView star2 = (ImageView) findViewById8;
                        View findViewById9 = dialog2.findViewById(R.id.exit_star3);

                        ImageView star3 = (ImageView) findViewById9;
                        View findViewById10 = dialog2.findViewById(R.id.exit_star4);

                        ImageView star4 = (ImageView) findViewById10;
                        View findViewById11 = dialog2.findViewById(R.id.exit_star5);

                        ImageView star5 = (ImageView) findViewById11;
                        View findViewById12 = dialog2.findViewById(R.id.exit_text2);

                        TextView rateText = (TextView) findViewById12;
                        dialog2.show();

                        // All five star listeners and the exit button share one Ref.IntRef
                        // instance, so the exit handler can see the star choice. Each listener
                        // gets the star views in its own order, plus its index from 0 to 4.
                        star1.setOnClickListener(new RatingStarsClickListener(dialogState, star1, prefHelper2, star3, star2, star4, star5, exitRateBtn2, rateText, rateEmoji, 0));
                        star2.setOnClickListener(new RatingStarsClickListener(dialogState, star3, prefHelper2, star4, star5, star1, star2, exitRateBtn2, rateText, rateEmoji, 1));
                        star3.setOnClickListener(new RatingStarsClickListener(dialogState, star4, prefHelper2, star5, star3, star2, star1, exitRateBtn2, rateText, rateEmoji, 2));
                        star4.setOnClickListener(new RatingStarsClickListener(dialogState, star5, prefHelper2, star2, star3, star4, star1, exitRateBtn2, rateText, rateEmoji, 3));
                        star5.setOnClickListener(new RatingStarsClickListener(dialogState, star2, prefHelper2, star3, star4, star5, star1, exitRateBtn2, rateText, rateEmoji, 4));
                        dialog2.setOnDismissListener(new DialogDismissListener(this, 1));
                        exitRateBtn2.setOnClickListener(new ExitRateClickListener(dialogState, prefHelper2, dialog2, 0));
                        // The cancel button uses SafeDismissClickListener with index 1 here and
                        // index 0 on the thumbs dialog.
                        cancelBtn2.setOnClickListener(new SafeDismissClickListener(dialog2, 1));


                    } else {
                        bindPermissionDialog();
                    }
                }
            } else {
                bindPermissionDialog();
            }
        }

        // Registered during onCreate, before the activity starts, so it is legal under the
        // AndroidX result API; ResultListener with index 0 handles the premium screen's result.
        premiumScreenLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ResultListener(this, 0));

        // Both views come from the included bottom-ad binding: the container for the ad and the
        // loading placeholder shown while it loads.
        FrameLayout bottomNativeAd = binding.bottomNative.NativeContainer;
        RelativeLayout shimmerParent = binding.bottomNative.NativeLoading;
        PrefHelper prefs = Myapp.prefs;
        // The new NativeAdManager is not kept in a field; its constructor receives the container,
        // the placeholder, the value 2 and the shared prefs.
        new NativeAdManager(
                this,
                bottomNativeAd,
                shimmerParent,
                2,
                prefs
        );

        // If the stored contact count is above 2, both fields stay at 0. A fresh instance already
        // has them at 0, so the camera reset changes nothing, and the stored values themselves are
        // left as they are. Otherwise both fields are loaded as stored, for example contact 1 and
        // camera 3 give fields 1 and 3.
        if (AppPreferences.getInstance(this).getContactRequestCount() > 2) {
            contactRequestCount = 0;
            if (AppPreferences.getInstance(this).getCameraRequestCount() > 2) {
                cameraRequestCount = 0;
            }
        } else {
            contactRequestCount = AppPreferences.getInstance(this).getContactRequestCount();
            cameraRequestCount = AppPreferences.getInstance(this).getCameraRequestCount();
        }
        // The auto-restart prompt applies only below Android 10. It appears when the preferences
        // object is null or "autorestart" is false, and since that flag is not set in this class,
        // it shows on each onCreate until something else sets it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (AppPreferences.getInstance(getApplicationContext()).prefs == null ||
                !AppPreferences.getInstance(getApplicationContext()).prefs.getBoolean("autorestart", false)) {

            // Dialog and UI setup
            autoRestartDialog = new Dialog(this);
            autoRestartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            autoRestartDialog.setContentView(R.layout.autorestart);
            autoRestartDialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            autoRestartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Buttons
            final Button btnSettingsAutoRestart = autoRestartDialog.findViewById(R.id.setting);
            final Button btnCancelAutoRestart = autoRestartDialog.findViewById(R.id.cancel);
            final ImageView autoRestartClosing = autoRestartDialog.findViewById(R.id.closing);

            // Settings button click listener
            btnSettingsAutoRestart.setOnClickListener(new NavigationActionListener(this, 8));

            // Cancel button click listener
            btnCancelAutoRestart.setOnClickListener(new NavigationActionListener(this, 9));

            // Close button click listener
            autoRestartClosing.setOnClickListener(new NavigationActionListener(this, 0));

            // Show dialog
            autoRestartDialog.show();

                }
        }
        // Each value is written through its own editor and committed with commit(), which writes
        // synchronously on the main thread before onCreate continues.
        manufacturer = Build.MANUFACTURER;
        String release = Build.VERSION.RELEASE;

        SharedPreferences.Editor manufacturerEditor = AppPreferences.getInstance(getApplicationContext()).prefs.edit();
        manufacturerEditor.putString("MANUFACTURER", manufacturer);
        manufacturerEditor.commit();
        SharedPreferences.Editor releaseEditor = AppPreferences.getInstance(getApplicationContext()).prefs.edit();
        releaseEditor.putString("RELEASE", release);
        releaseEditor.commit();

        // The match is exact and case-sensitive, so "vivo" matches but "Vivo" does not. A match
        // stores a fixed package name; any other maker stores the default SMS app's package, and a
        // null from getDefaultSmsPackage removes the key, since putString with null acts as a
        // remove.
        if (manufacturer.equals("vivo")) {
            SharedPreferences.Editor packageEditor = AppPreferences.getInstance(getApplicationContext()).prefs.edit();
            packageEditor.putString("package_name", "com.android.mms.service");
            packageEditor.commit();

            Log.d("Notification_Package_sp", AppPreferences.getInstance(getApplicationContext()).prefs != null ? AppPreferences.getInstance(getApplicationContext()).prefs.getString("package_name", "") : null);


        } else {
            String packageName = Telephony.Sms.getDefaultSmsPackage(this);
            SharedPreferences.Editor packageEditor = AppPreferences.getInstance(getApplicationContext()).prefs.edit();
            packageEditor.putString("package_name", packageName);
            packageEditor.commit();
        }

        // The premium button is hidden for premium users, but its click listener is still attached
        // below; a view that is GONE receives no clicks.
        if (Myapp.prefs.isPremium()) {
            binding.premium.setVisibility(View.GONE);
        }

        binding.premium.setOnClickListener(new NavigationClickListener(this, 0));

        // Each menu button gets NavigationActionListener with its own code from 1 to 7, in the
        // order settings, phone contact, caller, SMS, flash alert, touch light and battery.
        binding.settings.setOnClickListener(new NavigationActionListener(this, 1));
        phoneContactMenuButton.setOnClickListener(new NavigationActionListener(this, 2));
        callerMenuButton.setOnClickListener(new NavigationActionListener(this, 3));
        smsAnnouncerMenuButton.setOnClickListener(new NavigationActionListener(this, 4));
        flashAlertMenuButton.setOnClickListener(new NavigationActionListener(this, 5));
        touchLightMenuButton.setOnClickListener(new NavigationActionListener(this, 6));
        batteryButton.setOnClickListener(new NavigationActionListener(this, 7));



    }

    /**
     * Reacts only to request code 111 with RESULT_OK and a non-null intent, and picks by its
     * "type" extra. "Caller" opens the caller screen for premium users and the premium screen for
     * others; "SMS" and "Torch" start their activities directly, without going through
     * launchFeature; any other type does nothing.
     */
    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data)
    {
        super.onActivityResult(
                requestCode,
                resultCode,
                data);

        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            String type = data.getStringExtra("type");

            if (type.equals("Caller")) {
                if (Myapp.prefs.isPremium()) {
                    onAdClosed("caller");
                } else {
                    Intent intent = AppHelper.buildPremiumIntent(this, Myapp.prefs);
                    premiumScreenLauncher.launch(intent);
                }
            } else if (type.equals("SMS")) {
                startActivity(new Intent(this, SMSAlertSettingsActivity.class));
            } else if (type.equals("Torch")) {
                startActivity(new Intent(this, ActivityTorchLight.class));
            }
        }
    }

    /**
     * Uses permissionDialogView, so it must run after onCreate has inflated that view; the allow
     * and deny texts get NavigationClickListener codes 1 and 2.
     */
    public final void bindPermissionDialog() {
        TextView tvtxtPerAllow = permissionDialogView.findViewById(R.id.txtPerAllow);
        TextView tvtxtPerNotAllow = permissionDialogView.findViewById(R.id.txtPerNotAllow);

        tvtxtPerAllow.setOnClickListener(new NavigationClickListener(this, 1));
        tvtxtPerNotAllow.setOnClickListener(new NavigationClickListener(this, 2));
    }

    /**
     * Requests only the permissions still missing, with request code 2. For example, if phone
     * state is granted but contacts are not, it asks for READ_CONTACTS alone. Returns true only
     * when both are already granted, and then it requests and stores nothing.
     */
    public final boolean requestPhoneAndContactsPermissions() {
        int phone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int contacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        List<String> permissions = new ArrayList<>();
        if (phone != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (contacts != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (!permissions.isEmpty()) {
            String[] params = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(this, params, 2);
            // Post-increment again: the stored contact count is the value before this request, so
            // after the third request 2 is stored.
            AppPreferences.getInstance(getApplicationContext()).setContactRequestCount(contactRequestCount++);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Back presses are ignored while adLayout is visible, and super is never called, so the
     * default back action never runs. Otherwise the first press shows a toast and the second ends
     * the task and the process; onResume resets the count, so leaving and returning needs two
     * presses again.
     */
    @Override
    public final void onBackPressed() {
        if (binding.adLayout.getVisibility() != View.VISIBLE) {
            if (backPressCount == 1) {
                finish();
                finishAffinity();
                System.exit(0);
            } else {
                Toast.makeText(this, getString(R.string.again_back_press_to_exit), Toast.LENGTH_SHORT).show();
                backPressCount++;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppPreferences.getInstance(getApplicationContext()).isServiceEnabled();
        SharedPreferences prefs = AppPreferences.getInstance(getApplicationContext()).prefs;
        if (prefs != null) {
            prefs.getBoolean("SmsActive", false);
        }
        try {
            // The foreground call-state service starts only when AppPreferences reports it
            // enabled, and a NullPointerException from this step is printed instead of crashing
            // onDestroy.
            if (AppPreferences.getInstance(getApplicationContext()).isServiceEnabled()) {
                Intent serviceIntent = new Intent(this, PhoneCallStatesService.class);
                startForegroundService(serviceIntent);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each tag to its screen, and an unknown tag starts nothing. It is reached through
     * launchFeature's ad flow and also directly with "caller" for premium users.
     */
    @Override
    public final void onAdClosed(String from) {
        switch (from) {
            case "touchLight":
                Intent intent = new Intent(ActivityNavigation.this, ActivityTorchLight.class);
                startActivity(intent);
                break;
            case "battery":
                Intent intent2 = new Intent(ActivityNavigation.this, ActivityBattery.class);
                startActivity(intent2);
                break;
            case "flashAlert":
                Intent intent3 = new Intent(ActivityNavigation.this, ActivityFlashAlert.class);
                startActivity(intent3);
                break;
            case "caller":
                Intent intent4 = new Intent(ActivityNavigation.this, ActivityCaller.class);
                startActivity(intent4);
                break;
            case "sms":
                Intent intent5 = new Intent(ActivityNavigation.this, SMSAlertSettingsActivity.class);
                startActivity(intent5);
                break;
            case "settings":
                Intent intent6 = new Intent(ActivityNavigation.this, SettingsActivity.class);
                startActivity(intent6);
                break;
            case "phoneContact":
                Intent intent7 = new Intent(ActivityNavigation.this, ActivityPhoneContact.class);
                startActivity(intent7);
                break;
        }
    }

    /**
     * Codes 0 and 1 come from the static camera helpers, code 2 from
     * requestPhoneAndContactsPermissions, and code 10 checks READ_CONTACTS. Each map is prefilled
     * with GRANTED, so a permission absent from the arrays counts as granted, and an empty
     * grantResults, as on a cancelled request, does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent;
        switch (requestCode) {
            case 0: {
                Map<String, Integer> result = new HashMap<>();
                result.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        result.put(permissions[i], grantResults[i]);
                    }

                    Integer cameraPermission = result.get(android.Manifest.permission.CAMERA);

                    if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                        launchFeature("flashAlert");

                    } else {
                        // The dialog appears only when the stored count is exactly 2. With stores
                        // of 0, 1 and 2 on successive requests, that is after the third denial;
                        // later stored values of 3 or more skip it.
                        if (AppPreferences.getInstance(getApplicationContext()).getCameraRequestCount() == 2) {
                            cameraRequestCount = 2;
                            contactsDialog.show();
                        }
                    }
                }

                break;
            }
            case 1: {

                Map<String, Integer> result = new HashMap<>();
                result.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        result.put(permissions[i], grantResults[i]);
                    }

                    Integer cameraPermission = result.get(android.Manifest.permission.CAMERA);

                    if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                        launchFeature("touchLight");

                    } else {
                        if (AppPreferences.getInstance(getApplicationContext()).getCameraRequestCount() == 2) {
                            cameraRequestCount = 2;
                            contactsDialog.show();
                        }
                    }
                }
                break;
            }
            case 2: {

                Map<String, Integer> PermissionResult = new HashMap<>();
                PermissionResult.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                PermissionResult.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        PermissionResult.put(permissions[i], grantResults[i]);
                    }
                    Integer readContactsPermission = PermissionResult.get(Manifest.permission.READ_CONTACTS);
                    Integer readPhoneStatePermission = PermissionResult.get(Manifest.permission.READ_PHONE_STATE);

                    if (readPhoneStatePermission == PackageManager.PERMISSION_GRANTED &&
                            readContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        // Both permissions are granted at this point, so this call requests
                        // nothing and returns true; it serves as a second check before the caller
                        // screen or the premium screen opens.
                        if (requestPhoneAndContactsPermissions()) {
                            if (Myapp.prefs.isPremium()) {
                                onAdClosed("caller");
                            } else {
                                intent = AppHelper.buildPremiumIntent(this, Myapp.prefs);
                                premiumScreenLauncher.launch(intent);
                            }
                        }
                    } else {
                        if (AppPreferences.getInstance(getApplicationContext()).getContactRequestCount() == 2) {
                            contactRequestCount = 2;
                            contactsDialog.show();
                        }
                    }
                }
                break;
            }
            case 10: {
                Map<String, Integer> ContactsPermissionResult = new HashMap<>();
                ContactsPermissionResult.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        ContactsPermissionResult.put(permissions[i], grantResults[i]);
                    }
                    Integer readContactsPermission = ContactsPermissionResult.get(Manifest.permission.READ_CONTACTS);

                    // A grant of contacts alone is enough here to launch the "phoneContact"
                    // feature, and a denial shares the contact counter rule used by code 2.
                    if (readContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        launchFeature("phoneContact");
                    } else {
                        if (AppPreferences.getInstance(getApplicationContext()).getContactRequestCount() == 2) {
                            contactRequestCount = 2;
                            contactsDialog.show();                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Hands the ad helper the ad layout, this activity as the AdClosedListener and the tag; the
     * tags used here match the cases in onAdClosed.
     */
    public final void launchFeature(String from) {
        InterstitialAds.showCounterAd(this, binding.adLayout, this, from);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reset on each resume, so a single back press after returning only shows the toast again.
        backPressCount = 0;
        if (!appStarted) {
            appStarted = true;

            // Guarded by the static flag, so within one process only the first resume loads the
            // interstitial, using the key from Myapp.prefs.
            InterstitialAds.loadInterstitial(this, Myapp.prefs.getAdKey());

        }
    }

}
