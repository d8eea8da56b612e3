/*
 * Runs a full-screen flashlight screen with two modes that exclude each other: a steady light and
 * a strobe driven by a TorchBlinkThread, with a SeekBar whose changes go to a
 * TorchBlinkSpeedListener. onAdClosed receives a string tag after an ad closes and performs the
 * matching action: "back" finishes the screen, "trouchOn" starts or stops the strobe, and
 * "imageFlashlight" switches the steady light. Three flags hold the shared state. torchOn records
 * the last successful turnOnTorch or turnOffTorch, blinkStopped tells whether a blink thread is
 * running, and flashOff tells whether the steady light is off. onCreate binds the views, reads
 * camera permission and flash hardware once, and wires the listeners; onDestroy may start a
 * phone-call foreground service and switches off whatever is still lit.
 */
package com.tornetro.smsannouncer.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;
import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.BottomNativeBinding;

import databinding.ActivityLightBinding;

import helper.PrefHelper;
import app.receiver.BaseActivity;

import app.callbacks.ActionClickListener;
import app.callbacks.TorchClickListener;
import app.callbacks.TorchBlinkSpeedListener;
import app.callbacks.TorchBlinkThread;

import app.ads.InterstitialAds;
import app.ads.AdClosedListener;

import ads.nativead.NativeAdManager;

import preferences.AppPreferences;

public class ActivityTorchLight extends BaseActivity implements AdClosedListener {

    public long blinkInterval = 1400;
    /**
     * Becomes true only after setTorchMode succeeds in turnOnTorch, and false only after it
     * succeeds in turnOffTorch. toggleTorch reads it to pick a direction; switching the steady
     * light never touches it.
     */
    public boolean torchOn = false;
    /**
     * True while no TorchBlinkThread is running; onAdClosed and onDestroy read it to decide
     * whether blinkThread must be interrupted and joined.
     */
    public boolean blinkStopped = true;
    /**
     * True while the steady light is off; onAdClosed reads it to choose on or off, and onDestroy
     * switches the light off only when it is false.
     */
    public boolean flashOff = true;
    /**
     * Both flags are read once in onCreate and never refreshed; a permission granted later reaches
     * them only through the relaunch in onRequestPermissionsResult.
     */
    public boolean hasCameraPermission;
    public boolean hasFlash;
    public ImageView offButton;
    public ImageView onOffButton;
    public SeekBar seekArc;
    /**
     * Null until the first strobe start. A fresh thread is built for each start because a Java
     * Thread cannot be started twice.
     */
    public TorchBlinkThread blinkThread;
    public LinearLayout arrowLayout;
    public ActivityLightBinding binding;
    /**
     * Used as index 0, both for the first camera id and for the first permission result.
     */
    public static final int NONE = 0;

    // Runs the action that was tagged when the ad was requested, once the ad is closed
    @Override
    public final void onAdClosed(String id) {
        // Each tag is compared by calling equals on id, so a null id throws NullPointerException
        // here.
        if (id.equals("back")) {
            finish();
            return;
        }
        if (id.equals("trouchOn")) {
            if (hasFlash) {
                if (hasCameraPermission) {
                    // Starting the strobe disables offButton and stopping it enables it again, so
                    // the steady light cannot be switched while the strobe runs.
                    if (blinkStopped) {
                        blinkThread = new TorchBlinkThread(this);
                        blinkThread.start();
                        onOffButton.setImageResource(R.drawable.ic_strobe_on);
                        offButton.setEnabled(false);
                        blinkStopped = false;
                        seekArc.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The blink thread is interrupted and joined before the torch is switched off.
                    // turnOffTorch lets an empty camera list escape as
                    // ArrayIndexOutOfBoundsException, and the catches below absorb it, so the
                    // button state below is still reset.
                    blinkThread.interrupt();
                    try {
                        // join returns only once the thread has ended, so the thread can no longer
                        // relight the torch after turnOffTorch switches it off.
                        blinkThread.join();
                        turnOffTorch();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ClassCastException e2) {
                        e2.printStackTrace();
                    } catch (ActivityNotFoundException e3) {
                        e3.printStackTrace();
                    } catch (SecurityException e4) {
                        e4.printStackTrace();
                    } catch (IllegalArgumentException e5) {
                        e5.printStackTrace();
                    } catch (NoSuchMethodError e6) {
                        e6.printStackTrace();
                    } catch (NullPointerException e7) {
                        e7.printStackTrace();
                    } catch (OutOfMemoryError e8) {
                        e8.printStackTrace();
                    } catch (IndexOutOfBoundsException e9) {
                        e9.printStackTrace();
                    } catch (RuntimeException e10) {
                        e10.printStackTrace();
                    } catch (Exception unused) {
                        unused.printStackTrace();
                    }
                    // This runs whether or not turnOffTorch succeeded; after a swallowed
                    // CameraAccessException the strobe shows as stopped while torchOn stays true.
                    onOffButton.setImageResource(R.drawable.ic_strobe_off);
                    seekArc.setVisibility(View.INVISIBLE);
                    blinkStopped = true;
                    offButton.setEnabled(true);
                    return;
                }
                return;
            }
            // Without a flash unit the user sees a toast of length
            // Toast.LENGTH_SHORT. Without camera permission the action does nothing.
            Toast.makeText(getApplicationContext(), "LED Not Available", Toast.LENGTH_SHORT).show();
        } else if (id.equals("imageFlashlight")) {
            if (hasFlash) {
                if (hasCameraPermission) {
                    // When the camera refuses, turnOnFlash throws, and every exception returns
                    // before flashOff or either button changes.
                    if (flashOff) {
                        try {
                            // turnOnFlash wraps CameraAccessException in IllegalStateException,
                            // and the RuntimeException catch below takes it.
                            turnOnFlash();
                            offButton.setImageResource(R.drawable.ic_light_on);
                            flashOff = false;
                            // Disabling onOffButton keeps the strobe from starting while the
                            // steady light is on.
                            onOffButton.setEnabled(false);
                            return;
                        } catch (ArrayIndexOutOfBoundsException e11) {
                            e11.printStackTrace();
                            return;
                        } catch (ClassCastException e12) {
                            e12.printStackTrace();
                            return;
                        } catch (ActivityNotFoundException e13) {
                            e13.printStackTrace();
                            return;
                        } catch (SecurityException e14) {
                            e14.printStackTrace();
                            return;
                        } catch (IllegalArgumentException e15) {
                            e15.printStackTrace();
                            return;
                        } catch (NoSuchMethodError e16) {
                            e16.printStackTrace();
                            return;
                        } catch (NullPointerException e17) {
                            e17.printStackTrace();
                            return;
                        } catch (OutOfMemoryError e18) {
                            e18.printStackTrace();
                            return;
                        } catch (IndexOutOfBoundsException e19) {
                            e19.printStackTrace();
                            return;
                        } catch (RuntimeException e20) {
                            e20.printStackTrace();
                            return;
                        } catch (Exception e21) {
                            e21.printStackTrace();
                            return;
                        }
                    }
                    // Switching off calls CameraManager directly instead of turnOffTorch, so
                    // torchOn is left as it was. A swallowed CameraAccessException still resets
                    // flashOff and both buttons. An empty camera id list throws
                    // ArrayIndexOutOfBoundsException before those lines, which leaves the light
                    // marked as on.
                    try {
                        CameraManager ls2 = (CameraManager) getSystemService(CAMERA_SERVICE);
                        try {
                            ls2.setTorchMode(ls2.getCameraIdList()[0], false);
                        }
                        catch(CameraAccessException ignored)
                        {

                        }
                        offButton.setImageResource(R.drawable.ic_light_off);
                        flashOff = true;
                        onOffButton.setEnabled(true);
                    } catch (ArrayIndexOutOfBoundsException e22) {
                        e22.printStackTrace();
                    } catch (ClassCastException e23) {
                        e23.printStackTrace();
                    } catch (ActivityNotFoundException e24) {
                        e24.printStackTrace();
                    } catch (SecurityException e25) {
                        e25.printStackTrace();
                    } catch (IllegalArgumentException e26) {
                        e26.printStackTrace();
                    } catch (NoSuchMethodError e27) {
                        e27.printStackTrace();
                    } catch (NullPointerException e28) {
                        e28.printStackTrace();
                    } catch (OutOfMemoryError e29) {
                        e29.printStackTrace();
                    } catch (IndexOutOfBoundsException e30) {
                        e30.printStackTrace();
                    } catch (RuntimeException e31) {
                        e31.printStackTrace();
                    } catch (Exception unused2) {
                        unused2.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "LED Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Switches the first camera's torch off and clears torchOn only on success. A
     * CameraAccessException is swallowed and leaves torchOn true. An empty id list throws
     * ArrayIndexOutOfBoundsException to the caller; onAdClosed, onDestroy and toggleTorch all
     * catch it.
     */
    public final void turnOffTorch() {
        CameraManager ls = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            ls.setTorchMode(ls.getCameraIdList()[NONE], false);
            torchOn = false;
        } catch (CameraAccessException ignored)
        {

        }
    }

    /**
     * Unlike turnOnTorch, this leaves torchOn alone. The steady light is tracked by flashOff,
     * which the caller sets. A camera that is busy or refuses throws, so the caller leaves it off.
     */
    public final void turnOnFlash() {
        CameraManager ls = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            ls.setTorchMode(ls.getCameraIdList()[NONE], true);
        } catch (CameraAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }


    @Override
    public final void onBackPressed() {
      // While adLayout is visible, the back key does nothing at all. Premium users leave right
      // away. Others get the counter ad tagged "back", and onAdClosed finishes the activity once
      // that ad closes. A NullPointerException from the ad call falls back to the normal back
      // action.
      if (((RelativeLayout) binding.adLayout).getVisibility() != View.VISIBLE) {
           if (PrefHelper.getInstance(getApplicationContext()).isPremium()) {
                super.onBackPressed();
            } else {
                try {
                    InterstitialAds.showCounterAd(this, (RelativeLayout) binding.adLayout, this, "back");
                } catch (NullPointerException exx) {
                    exx.printStackTrace();
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //enable full screen

        // Bind the layout's views; a missing view fails the way view binding does
        View view = getLayoutInflater().inflate(R.layout.activity_torch_light, null, false);
        ActivityLightBinding bound = null;
        // missingId always holds the id being looked up at that moment, so the first lookup that
        // returns null stops the chain and the exception below names that view. For example, if
        // header is absent, bound stays null, missingId is R.id.header, and the message names the
        // header resource.
        int missingId = R.id.AdLayout;
        RelativeLayout adLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.AdLayout);
        if (adLayout != null) {
            missingId = R.id.bottomNative;
            View bottomNativeView = ViewBindings.findChildViewById(view, R.id.bottomNative);
            if (bottomNativeView != null) {
                BottomNativeBinding bottomNative = BottomNativeBinding.bind(bottomNativeView);
                missingId = R.id.header;
                LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(view, R.id.header);
                if (header != null) {
                    missingId = R.id.ic_arrow;
                    LinearLayout icArrow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ic_arrow);
                    if (icArrow != null) {
                        missingId = R.id.nativeAdLayout;
                        ConstraintLayout nativeAdLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.nativeAdLayout);
                        if (nativeAdLayout != null) {
                            missingId = R.id.off;
                            ImageView off = (ImageView) ViewBindings.findChildViewById(view, R.id.off);
                            if (off != null) {
                                missingId = R.id.onOff;
                                ImageView onOff = (ImageView) ViewBindings.findChildViewById(view, R.id.onOff);
                                if (onOff != null) {
                                    missingId = R.id.premium;
                                    LinearLayout premium = (LinearLayout) ViewBindings.findChildViewById(view, R.id.premium);
                                    if (premium != null) {
                                        missingId = R.id.seekArc;
                                        // seekArc is only checked for presence here. It is not
                                        // passed to the binding and is fetched later with
                                        // findViewById.
                                        if (ViewBindings.findChildViewById(view, R.id.seekArc) != null) {
                                            bound = new ActivityLightBinding((RelativeLayout) view, adLayout, bottomNative,
                                                    header, icArrow, nativeAdLayout, off, onOff, premium);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (bound == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
        }
        binding = bound;
        setContentView((RelativeLayout) view);


        // These lookups run after setContentView, so findViewById returns the same views that the
        // binding holds.
        arrowLayout = (LinearLayout) findViewById(R.id.ic_arrow);
        offButton = (ImageView) findViewById(R.id.off);
        offButton = (ImageView) findViewById(R.id.off);
        onOffButton = (ImageView) findViewById(R.id.onOff);
        Log.d("Analytics09", "setAnalytics" + "torch");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        try {
            // Logs an event named caller_torch with an empty Bundle; if logEvent fails, the
            // exception is printed and setup continues.
            analytics.logEvent(("caller_" + "torch"), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request code 2 must match the check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(ActivityTorchLight.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ActivityTorchLight.this, new String[]{"android.permission.CAMERA"}, 2);
        }
        // The native ad fills views inside the bottomNative sub-binding and reads its settings
        // from Myapp.prefs.
        new NativeAdManager(this, binding.bottomNative.NativeContainer,
                binding.bottomNative.NativeLoading, 8, Myapp.prefs);
        // Premium status is read from Myapp.prefs here but from PrefHelper in onBackPressed.
        if (Myapp.prefs.isPremium()) {
            ((LinearLayout) binding.premium).setVisibility(View.GONE);
        }
        ((LinearLayout) binding.premium).setOnClickListener(new ActionClickListener(ActivityTorchLight.this, 5));
        // This is read right after the permission request, and that request answers
        // asynchronously, so on a first launch it is false until the relaunch in
        // onRequestPermissionsResult.
        hasCameraPermission = ContextCompat.checkSelfPermission(ActivityTorchLight.this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        hasFlash = getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        seekArc = (SeekBar) findViewById(R.id.seekArc);
        // Each TorchClickListener receives this activity and an int selector: 0 for the arrow
        // layout, 1 for onOffButton and 2 for offButton.
        arrowLayout.setOnClickListener(new TorchClickListener(this, 0));
        seekArc.setOnSeekBarChangeListener(new TorchBlinkSpeedListener(this));
        onOffButton.setOnClickListener(new TorchClickListener(this, 1));
        offButton.setOnClickListener(new TorchClickListener(this, 2));


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        boolean preBool;
        // The service start, the strobe stop and the steady-light stop each have their own
        // catch-all, so a failure in one does not skip the ones after it.
        try {
            preBool = AppPreferences.getInstance(getApplicationContext()).isServiceEnabled();
            if (preBool) {
                Intent svcIntent = new Intent(ActivityTorchLight.this, PhoneCallStatesService.class);
                this.startForegroundService(svcIntent);
                Log.d("PhoneCallStatesService1", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ClassCastException e2) {
            e2.printStackTrace();
        } catch (ActivityNotFoundException e3) {
            e3.printStackTrace();
        } catch (SecurityException e4) {
            e4.printStackTrace();
        } catch (IllegalArgumentException e5) {
            e5.printStackTrace();
        } catch (NoSuchMethodError e6) {
            e6.printStackTrace();
        } catch (NullPointerException e7) {
            e7.printStackTrace();
        } catch (OutOfMemoryError e8) {
            e8.printStackTrace();
        } catch (IndexOutOfBoundsException e9) {
            e9.printStackTrace();
        } catch (RuntimeException e10) {
            e10.printStackTrace();
        } catch (Exception e11) {
            e11.printStackTrace();
        }
        // blinkThread is non-null here, because blinkStopped turns false only right after a thread
        // has been created and started.
        if (!blinkStopped) {
            try {
                blinkThread.interrupt();
                blinkThread.join();
                // After the join the thread has ended, so turnOffTorch leaves the torch off for
                // good. A swallowed CameraAccessException leaves the torch lit.
                turnOffTorch();
            } catch (ArrayIndexOutOfBoundsException e12) {
                e12.printStackTrace();
            } catch (ClassCastException e22) {
                e22.printStackTrace();
            } catch (ActivityNotFoundException e32) {
                e32.printStackTrace();
            } catch (SecurityException e42) {
                e42.printStackTrace();
            } catch (IllegalArgumentException e52) {
                e52.printStackTrace();
            } catch (NoSuchMethodError e62) {
                e62.printStackTrace();
            } catch (NullPointerException e72) {
                e72.printStackTrace();
            } catch (OutOfMemoryError e82) {
                e82.printStackTrace();
            } catch (IndexOutOfBoundsException e92) {
                e92.printStackTrace();
            } catch (RuntimeException e102) {
                e102.printStackTrace();
            } catch (Exception unused) {
                unused.printStackTrace();
            }
        }
        // flashOff is false only after turnOnFlash succeeded, so this switches off a steady light
        // that was left on; torchOn is not changed.
        if (!flashOff) {
            try {
                CameraManager ls = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    ls.setTorchMode(ls.getCameraIdList()[NONE], false);
                } catch (CameraAccessException ignored)
                {

                }
            } catch (ArrayIndexOutOfBoundsException e13) {
                e13.printStackTrace();
            } catch (ClassCastException e23) {
                e23.printStackTrace();
            } catch (ActivityNotFoundException e33) {
                e33.printStackTrace();
            } catch (SecurityException e43) {
                e43.printStackTrace();
            } catch (IllegalArgumentException e53) {
                e53.printStackTrace();
            } catch (NoSuchMethodError e63) {
                e63.printStackTrace();
            } catch (NullPointerException e73) {
                e73.printStackTrace();
            } catch (OutOfMemoryError e83) {
                e83.printStackTrace();
            } catch (IndexOutOfBoundsException e93) {
                e93.printStackTrace();
            } catch (RuntimeException e103) {
                e103.printStackTrace();
            } catch (Exception e112) {
                e112.printStackTrace();
            }
        }
    }


    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only a grant for request code 2 with at least one result relaunches the screen. The new
        // instance runs onCreate again and reads hasCameraPermission as true, and finish closes
        // the old one. A denial or an empty result keeps this instance with the flag false, and
        // both torch tags then do nothing.
        if (i == 2 && iArr.length > 0 && iArr[NONE] == PackageManager.PERMISSION_GRANTED) {
            Intent tryAgain = new Intent();
            tryAgain.setClass(this, getClass());
            startActivity(tryAgain);
            finish();
        }
    }

    /**
     * Works like turnOffTorch in reverse: torchOn is set only when setTorchMode succeeds, and an
     * empty camera id list escapes as ArrayIndexOutOfBoundsException.
     */
    public final void turnOnTorch() {
        CameraManager ls = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            ls.setTorchMode(ls.getCameraIdList()[NONE], true);
            torchOn = true;
        } catch (CameraAccessException ignored)
        {

        }
    }

    /**
     * The direction comes from torchOn. A failed switch leaves torchOn unchanged, so the next call
     * tries the same direction again. Every Exception from either switch, plus the listed Errors,
     * is printed and swallowed, so callers never see a failure.
     */
    public final void toggleTorch() {
        if (!torchOn) {
            try {
                turnOnTorch();
            } catch (ArrayIndexOutOfBoundsException e11) {
                e11.printStackTrace();
            } catch (ClassCastException e12) {
                e12.printStackTrace();
            } catch (ActivityNotFoundException e13) {
                e13.printStackTrace();
            } catch (SecurityException e14) {
                e14.printStackTrace();
            } catch (IllegalArgumentException e15) {
                e15.printStackTrace();
            } catch (NoSuchMethodError e16) {
                e16.printStackTrace();
            } catch (NullPointerException e17) {
                e17.printStackTrace();
            } catch (OutOfMemoryError e18) {
                e18.printStackTrace();
            } catch (IndexOutOfBoundsException e19) {
                e19.printStackTrace();
            } catch (RuntimeException e110) {
                e110.printStackTrace();
            } catch (Exception e111) {
                e111.printStackTrace();
            }
        } else {
            try {
                turnOffTorch();
            } catch (ArrayIndexOutOfBoundsException e21) {
                e21.printStackTrace();
            } catch (ClassCastException e22) {
                e22.printStackTrace();
            } catch (ActivityNotFoundException e23) {
                e23.printStackTrace();
            } catch (SecurityException e24) {
                e24.printStackTrace();
            } catch (IllegalArgumentException e25) {
                e25.printStackTrace();
            } catch (NoSuchMethodError e26) {
                e26.printStackTrace();
            } catch (NullPointerException e27) {
                e27.printStackTrace();
            } catch (OutOfMemoryError e28) {
                e28.printStackTrace();
            } catch (IndexOutOfBoundsException e29) {
                e29.printStackTrace();
            } catch (RuntimeException e210) {
                e210.printStackTrace();
            } catch (Exception e211) {
                e211.printStackTrace();
            }
        }
    }
}
