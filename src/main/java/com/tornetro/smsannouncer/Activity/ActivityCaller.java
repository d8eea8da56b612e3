/*
 * A settings screen built on BaseActivity. On create it inflates and checks its layout, builds the
 * view binding and logs an analytics event. It starts PhoneCallStatesService when AppPreferences
 * reports the call feature active, then copies the saved texts and flags into the edit fields,
 * icons and switches. Finally it hands each control to a listener class together with an index
 * number. Back presses can go through an interstitial ad that reports back through onAdClosed, and
 * onResume and onDestroy start the service again in foreground mode while the feature stays
 * active.
 */
package com.tornetro.smsannouncer.Activity;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import databinding.ActivityCallerBinding;
import databinding.BottomNativeBinding;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ads.AdClosedListener;
import app.ads.InterstitialAds;
import app.callbacks.ActionClickListener;
import app.callbacks.CallerClickListener;
import app.callbacks.SettingsToggleListener;
import app.receiver.BaseActivity;

import ads.nativead.NativeAdManager;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;
import com.google.firebase.analytics.FirebaseAnalytics;

import helper.PrefHelper;

import views.ViewFinder;

import preferences.AppPreferences;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements AdClosedListener so that InterstitialAds, which receives this activity as the
 * listener in onBackPressed, can report which ad closed by passing back the tag given to
 * showCounterAd.
 */
public class ActivityCaller extends BaseActivity implements AdClosedListener {

    /**
     * Assigned only in onCreate, and only when the call feature is active at that moment;
     * otherwise it stays null.
     */
    public Intent serviceIntent;
    public SwitchCompat callActiveSwitch;
    public SwitchCompat vibrateSwitch;
    public SwitchCompat unknownNumberSwitch;
    public ImageView activateIcon;
    public ImageView unknownNumberIcon;
    public ImageView vibrateIcon;
    public LinearLayout arrowLayout;
    public TextView timeText;
    public TextView secondText;
    public LinearLayout beforeCallerNameLayout;
    public ImageView arrowDownIcon;
    public ImageView arrowDownAfterIcon;
    public ImageView unknownArrowDownIcon;
    public LinearLayout textBeforeLayout;
    public LinearLayout unknownNumberBox;
    public LinearLayout textAfterLayout;
    public LinearLayout unknownArrowDownLayout;
    public LinearLayout afterCallerNameLayout;
    public LinearLayout secondLayout;
    public LinearLayout timeLayout;
    public Button textBeforeSpeechButton;
    public Button textBeforeSaveButton;
    public Button textAfterSpeechButton;
    public Button textAfterSaveButton;
    public Button unknownNumberSpeechButton;
    public Button unknownNumberSaveButton;
    public ScrollView scrollView;
    public EditText textBeforeEdit;
    public EditText textAfterEdit;
    public EditText unknownNumberEdit;
    public TextToSpeech textToSpeech;
    /**
     * All three flags start as true, and nothing in this class changes them. Like the views, they
     * are public, so other classes that hold this activity can read and update them.
     */
    public boolean textBeforeCollapsed = true;
    public boolean textAfterCollapsed = true;
    public boolean unknownNumberCollapsed = true;
    public PhoneCallStatesService phoneCallService;
    public ActivityCallerBinding binding;
    /**
     * Zero passed to hideSoftInputFromWindow means no extra hide flags are requested.
     */
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Uses the window token of the given view, so any view attached to this window works. The
     * class itself never calls this; it is public, so code holding the activity can call it.
     */
    public void hideKeyboard( View v ) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), DEFAULT_FLAGS);
    }

    @Override
    public void onBackPressed(){
        // A visible ad layout means an ad is on screen, so back presses are swallowed until it
        // goes away.
        if (binding.adLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Premium users leave straight away; everyone else goes through showCounterAd first.
        if (!PrefHelper.getInstance(getApplicationContext()).isPremium())

        {
        try {
            // The "back" tag comes back in onAdClosed, which then finishes the activity. If
            // showCounterAd throws a NullPointerException, the normal back behaviour runs so the
            // user is not stuck.
            InterstitialAds.showCounterAd(this, binding.adLayout, this, "back");
        } catch (NullPointerException e) {
            e.printStackTrace();
            super.onBackPressed();
        }
        } else {
            super.onBackPressed();
        }

    }
    @Override
    public void onAdClosed(String from) {
        // The tag must be non-null, because equals is called on it. Tags other than "back" are
        // ignored, so only an ad opened from onBackPressed closes the screen.
        if (from.equals("back")) {
            finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated with no parent, so the root's own layout parameters are not resolved against a
        // container; the root becomes the content view later.
        View root = getLayoutInflater().inflate(R.layout.activity_caller, null, false);
        // Views the layout must contain, checked in this order; the first missing one is reported
        int[] requiredIds = {
                R.id.AdLayout, R.id.UnknownNumber, R.id.UnknownNumber_arrow_down, R.id.UnknownNumber_box,
                R.id.UnknownNumber_box_edit_text, R.id.UnknownNumber_box_save, R.id.UnknownNumber_box_speeech,
                R.id.UnknownNumber_ic_arrow_down, R.id.after_caller_name, R.id.before_caller_name,
                R.id.bottomNative, R.id.callActive, R.id.header, R.id.ic_activate, R.id.ic_arrow,
                R.id.ic_arrow_down, R.id.ic_arrow_down_after, R.id.ic_unknownred, R.id.ic_vibrateblue,
                R.id.nativeAdLayout, R.id.premium, R.id.scrollView, R.id.second, R.id.secondText,
                R.id.text_after_caller_name, R.id.text_after_edit_text, R.id.text_after_save,
                R.id.text_after_speech, R.id.text_before_caller_name, R.id.text_before_edit_text,
                R.id.text_before_save, R.id.text_before_speeech, R.id.time, R.id.time_Text, R.id.vibrate
        };
        // Filled in only when the loop reaches R.id.bottomNative. That view holds an included
        // layout, so it gets its own nested binding that the activity binding takes as an
        // argument.
        BottomNativeBinding bottomNative = null;
        for (int id : requiredIds) {
            View found = ViewFinder.findChildViewById(root, id);
            // Fails fast with the full resource name, for example "pkg:id/premium", so a layout
            // that lost a view fails here instead of at a later findViewById.
            if (found == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(id)));
            }
            if (id == R.id.bottomNative) {
                bottomNative = BottomNativeBinding.bind(found);
            }
        }
        // Every id used here was checked by the loop, so none of these arguments is null. A view
        // whose type differs from the cast still fails with ClassCastException.
        binding = new ActivityCallerBinding((RelativeLayout) root,
                (RelativeLayout) ViewFinder.findChildViewById(root, R.id.AdLayout),
                (EditText) ViewFinder.findChildViewById(root, R.id.UnknownNumber_box_edit_text),
                bottomNative,
                (LinearLayout) ViewFinder.findChildViewById(root, R.id.premium),
                (EditText) ViewFinder.findChildViewById(root, R.id.text_after_edit_text),
                (EditText) ViewFinder.findChildViewById(root, R.id.text_before_edit_text));
        // Set only after the check passes, so an invalid layout is never shown.
        setContentView(root);
        Log.d("Analytics09", "setAnalytics" + "call_screen");
        // The event name joins to "caller_call_screen" and is sent with an empty bundle. The try
        // block keeps an analytics failure from stopping the screen from starting.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        try {
            mFirebaseAnalytics.logEvent("caller_" + "call_screen", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppPreferences.getInstance(getApplicationContext()).isCallActive()) {
            // The instance is used only to get its class, for the intent and for the running check
            // below.
            phoneCallService = new PhoneCallStatesService();

            serviceIntent = new Intent(this, phoneCallService.getClass());
            // Skips startService when a service with the same class name already shows up in the
            // running list.
            if (!isMyServiceRunning(phoneCallService.getClass())) {
                startService(serviceIntent);
            }
        }
        String speechText =AppPreferences.getInstance(getApplicationContext()).prefs !=null ?
                AppPreferences.getInstance(getApplicationContext()).prefs.getString("BlinkTime", "1") : null;
        // A null value from missing prefs ends in the NullPointerException branch, and text such
        // as "abc" gives a ParseException. NumberFormat.parse reads only a leading number, so "3s"
        // parses as 3 without error.
        try {
            int number = NumberFormat.getInstance().parse(speechText).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Safe to look up by id only after setContentView. All these ids passed the check above,
        // so none of these fields is null.
        callActiveSwitch = findViewById(R.id.callActive);
        vibrateSwitch = findViewById(R.id.vibrate);
        unknownNumberSwitch = findViewById(R.id.UnknownNumber);
        activateIcon = findViewById(R.id.ic_activate);
        unknownNumberIcon = findViewById(R.id.ic_unknownred);
        vibrateIcon = findViewById(R.id.ic_vibrateblue);
        arrowLayout = findViewById(R.id.ic_arrow);
        timeText = findViewById(R.id.time_Text);
        secondText = findViewById(R.id.secondText);
        beforeCallerNameLayout = findViewById(R.id.before_caller_name);
        arrowDownIcon = findViewById(R.id.ic_arrow_down);
        arrowDownAfterIcon = findViewById(R.id.ic_arrow_down_after);
        unknownArrowDownIcon = findViewById(R.id.UnknownNumber_ic_arrow_down);
        textBeforeLayout = findViewById(R.id.text_before_caller_name);
        unknownNumberBox = findViewById(R.id.UnknownNumber_box);
        textAfterLayout = findViewById(R.id.text_after_caller_name);
        unknownArrowDownLayout = findViewById(R.id.UnknownNumber_arrow_down);
        afterCallerNameLayout = findViewById(R.id.after_caller_name);
        secondLayout = findViewById(R.id.second);
        timeLayout = findViewById(R.id.time);
        textBeforeSpeechButton = findViewById(R.id.text_before_speeech);
        textBeforeSaveButton = findViewById(R.id.text_before_save);
        textAfterSpeechButton = findViewById(R.id.text_after_speech);
        unknownNumberSpeechButton = findViewById(R.id.UnknownNumber_box_speeech);
        textAfterSaveButton = findViewById(R.id.text_after_save);
        unknownNumberSaveButton = findViewById(R.id.UnknownNumber_box_save);
        scrollView = findViewById(R.id.scrollView);
        textBeforeEdit = findViewById(R.id.text_before_edit_text);
        textAfterEdit = findViewById(R.id.text_after_edit_text);
        unknownNumberEdit = findViewById(R.id.UnknownNumber_box_edit_text);
            // Given the container and loading views of the nested bottomNative binding, together
            // with the number 4 and the shared Myapp.prefs.
            new NativeAdManager(this, binding.bottomNative.NativeContainer,
                    binding.bottomNative.NativeLoading, 4, Myapp.prefs);

        // Premium state is read from Myapp.prefs here, while the back handler reads PrefHelper.
        // The click listener is still attached when the view is hidden.
        if ( Myapp.prefs.isPremium() ){
            binding.premium.setVisibility(View.GONE);
        }
        binding.premium.setOnClickListener(new ActionClickListener(this, 1));
        boolean flashAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Only permissions not yet granted are requested, all in one dialog with request code 0;
        // if both are granted, nothing is requested.
        List<String> missingPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, READ_PHONE_STATE) != PERMISSION_GRANTED) {
            missingPermissions.add(READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, READ_CONTACTS) != PERMISSION_GRANTED) {
            missingPermissions.add(READ_CONTACTS);
        }
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[]{}), 0);
        }
        if (true) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The ringer mode is only logged; values other than these three log nothing.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    Log.i("MyApp", "Silent mode");
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    Log.i("MyApp", "Vibrate mode");
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    Log.i("MyApp", "Normal mode");
                    break;
            }
        }
        // Each value falls back to its default when the key is missing, for example "1 Second" and
        // "1 Time" for the two labels. If prefs is null, the value is null, and setText then shows
        // empty text.
        String textBefore = AppPreferences.getInstance(getApplicationContext()).prefs !=null ?
                AppPreferences.getInstance(getApplicationContext()).prefs.getString("text_before_edit_text", "") : null;

        String textAfter =AppPreferences.getInstance(getApplicationContext()).prefs !=null ?
                AppPreferences.getInstance(getApplicationContext()).prefs.getString("text_after_edit_text", "") : null;

        String unknownText =AppPreferences.getInstance(getApplicationContext()).prefs !=null ?
                AppPreferences.getInstance(getApplicationContext()).prefs.getString("UnknownNumber_box_edit_text", "") : null;

        String secondTextValue = AppPreferences.getInstance(getApplicationContext()).prefs !=null ?
                AppPreferences.getInstance(getApplicationContext()).prefs.getString("secondTextcompelete", "1 Second") : null;

        String timeTextValue = AppPreferences.getInstance(getApplicationContext()).prefs !=null ?
                AppPreferences.getInstance(getApplicationContext()).prefs.getString("time_TextCompelete", "1 Time") : null;

        textBeforeEdit.setText(textBefore);
        textAfterEdit.setText(textAfter);
        unknownNumberEdit.setText(unknownText);
        secondText.setText(secondTextValue);
        timeText.setText(timeTextValue);

        // Runs even when the service was started earlier in onCreate. startService on a running
        // service does not create a second one; it delivers another start request to the same
        // service.
        if (AppPreferences.getInstance(getApplicationContext()).isCallActive()){
            activateIcon.setImageResource(R.drawable.ic_trophy);
            Intent intentService = new Intent(this, PhoneCallStatesService.class);
            startService(intentService);
        } else {
            activateIcon.setImageResource(R.drawable.ic_phoneactivate);
        }

        // A missing key or null prefs counts as off, so the plain icon is shown.
        if (AppPreferences.getInstance(getApplicationContext()).prefs !=null &&
                AppPreferences.getInstance(getApplicationContext()).prefs.getBoolean("vibrate", false)) {
            vibrateIcon.setImageResource(R.drawable.ic_vibratespeech);
        } else {
            vibrateIcon.setImageResource(R.drawable.ic_vibrateicon);
        }
        if (AppPreferences.getInstance(getApplicationContext()).prefs !=null &&
                AppPreferences.getInstance(getApplicationContext()).prefs.getBoolean("UnknownNumber", false)) {
            unknownNumberIcon.setImageResource(R.drawable.ic_unknownnumber);
        } else {
            unknownNumberIcon.setImageResource(R.drawable.ic_unknownsquare);
        }

        // The switches get their saved state before the listeners are attached below. That order
        // keeps these setChecked calls from firing the listeners and writing the same values back.
        if (AppPreferences.getInstance(getApplicationContext()).isCallActive()){
            callActiveSwitch.setChecked(true);
        }
        else{
            callActiveSwitch.setChecked(false);
        }

        if (AppPreferences.getInstance(getApplicationContext()).prefs !=null &&
                AppPreferences.getInstance(getApplicationContext()).prefs.getBoolean("vibrate", false)){
            vibrateSwitch.setChecked(true);
        }
        else{
            vibrateSwitch.setChecked(false);
        }

        if (AppPreferences.getInstance(getApplicationContext()).prefs !=null &&
                AppPreferences.getInstance(getApplicationContext()).prefs.getBoolean("UnknownNumber", false)){
            unknownNumberSwitch.setChecked(true);
        }
        else{
            unknownNumberSwitch.setChecked(false);
        }

        // The number tells each shared listener class which control it serves: 0 to 2 for the
        // toggles, and 0 to 11 for the click targets. Changing a number or reusing one changes
        // which action a control starts.
        callActiveSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
        vibrateSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
        unknownNumberSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
        beforeCallerNameLayout.setOnClickListener(new CallerClickListener(this, 6));
        afterCallerNameLayout.setOnClickListener(new CallerClickListener(this, 7));
        unknownArrowDownLayout.setOnClickListener(new CallerClickListener(this, 8));
        secondLayout.setOnClickListener(new CallerClickListener(this, 9));
        timeLayout.setOnClickListener(new CallerClickListener(this, 10));
        arrowLayout.setOnClickListener(new CallerClickListener(this, 11));
        textBeforeSpeechButton.setOnClickListener(new CallerClickListener(this, 0));
        textBeforeSaveButton.setOnClickListener(new CallerClickListener(this, 1));
        textAfterSpeechButton.setOnClickListener(new CallerClickListener(this, 2));
        unknownNumberSpeechButton.setOnClickListener(new CallerClickListener(this, 3));
        textAfterSaveButton.setOnClickListener(new CallerClickListener(this, 4));
        unknownNumberSaveButton.setOnClickListener(new CallerClickListener(this, 5));

    }
    /**
     * Compares fully qualified class names against every entry getRunningServices returns. On
     * newer Android versions that list holds only this app's own services, which is enough for a
     * check on its own service.
     */
    private boolean isMyServiceRunning( Class<?> serviceClass ) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The superclass teardown runs first; the service is then started in foreground mode so it
        // can keep running after the screen goes away.
        super.onDestroy();
        // Each failure is only printed, so closing the screen never crashes. The specific catches
        // must come before RuntimeException, and ArrayIndexOutOfBoundsException before
        // IndexOutOfBoundsException, because Java rejects a subclass catch that follows its
        // superclass.
        try {
            if (AppPreferences.getInstance(getApplicationContext()).isCallActive()) {
                Intent intent = new Intent(this, PhoneCallStatesService.class);
                startForegroundService(intent);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        // Each return to the screen starts the service again in foreground mode while the feature
        // is on. It uses the same guarded pattern as onDestroy, so a failed start is printed and
        // the screen stays open.
        super.onResume();
        try {
            if (AppPreferences.getInstance(getApplicationContext()).isCallActive()) {
                Intent intent = new Intent(this, PhoneCallStatesService.class);
                startForegroundService(intent);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

}
