/*
 * Lists the phone's contacts in a RecyclerView. ContactsLoader fills the list on a background
 * thread, and a row's dial button opens the dialer. onCreate builds the view binding, asks for
 * READ_CONTACTS if it is missing, sets the "checker" preference, logs an analytics event, and
 * starts the loader. A second load runs after the permission is granted. Back handling and
 * onDestroy follow the same ad-gate and service-restart pattern as the flash-alert screen.
 */
package com.tornetro.smsannouncer.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.callbacks.ContactsLoader;
import app.receiver.BaseActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.callbacks.ActionClickListener;
import app.language.ItemAdapter;

import databinding.ActivityPhoneContactBinding;
import databinding.BottomNativeBinding;

import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import helper.PrefHelper;

import callbacks.ContactListener;
import app.contacts.ContactItem;

import preferences.AppPreferences;

import app.ads.AdClosedListener;
import app.ads.InterstitialAds;

public class ActivityPhoneContact extends BaseActivity implements ContactListener, AdClosedListener {

    /**
     * The same code is sent with the READ_CONTACTS request and checked in
     * onRequestPermissionsResult. Changing one without the other stops the reload after the
     * permission is granted.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    public ActivityPhoneContactBinding binding;
    public ItemAdapter contactAdapter;
    public LinearLayout arrowLayout;
    public RecyclerView contactsRecycler;
    public final ArrayList contacts = new ArrayList();

    @Override
    public final void onAdClosed(String msg) {
        if (msg.equals("back")) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // While the ad layout is shown, back does nothing. Non-premium users go through the
        // counter ad, which finishes the screen only through onAdClosed("back"). A
        // NullPointerException while showing the ad falls back to the default back action.
        if (((RelativeLayout) binding.adLayout).getVisibility() != View.VISIBLE) {
            if (!PrefHelper.getInstance(getApplicationContext()).isPremium()) {
                try {
                    InterstitialAds.showCounterAd(this, (RelativeLayout) binding.adLayout, this, "back");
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before setContentView, as the window requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View inflate = getLayoutInflater().inflate(R.layout.activity_phone_contact, null, false);

        // Look up the required views in order; the first missing one is reported
        ActivityPhoneContactBinding contactBinding = null;
        // missingId is updated before each lookup, so on a break it holds the ID of the first view
        // not found. That ID is used in the exception message.
        int missingId = R.id.AdLayout;
        findViews:
        {
            RelativeLayout adLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, missingId);
            if (adLayout == null) break findViews;
            missingId = R.id.bottomNative;
            View bottomNativeView = ViewBindings.findChildViewById(inflate, missingId);
            if (bottomNativeView == null) break findViews;
            BottomNativeBinding bottomNative = BottomNativeBinding.bind(bottomNativeView);
            missingId = R.id.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(inflate, missingId);
            if (header == null) break findViews;
            missingId = R.id.ic_arrow;
            LinearLayout arrow = (LinearLayout) ViewBindings.findChildViewById(inflate, missingId);
            if (arrow == null) break findViews;
            missingId = R.id.nativeAdLayout;
            ConstraintLayout nativeAdLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, missingId);
            if (nativeAdLayout == null) break findViews;
            missingId = R.id.premium;
            LinearLayout premium = (LinearLayout) ViewBindings.findChildViewById(inflate, missingId);
            if (premium == null) break findViews;
            missingId = R.id.recyclerview;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, missingId);
            if (recyclerView == null) break findViews;
            // The screen's own binding holds its views. Its nativeAd field stores the
            // nested binding of the bottom native layout.
            contactBinding = new ActivityPhoneContactBinding();
            contactBinding.root = (RelativeLayout) inflate;
            contactBinding.adLayout = adLayout;
            contactBinding.nativeAd = bottomNative;
            contactBinding.header = header;
            contactBinding.arrow = arrow;
            contactBinding.nativeAdLayout = nativeAdLayout;
            contactBinding.premium = premium;
            contactBinding.recyclerView = recyclerView;
        }
        // A null binding means a lookup failed. The exception names the resource from missingId,
        // for example R.id.recyclerview when the list view is absent.
        if (contactBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
        binding = contactBinding;

        // The content view must be set before the findViewById calls below can find anything.
        setContentView(inflate);

        arrowLayout = (LinearLayout) findViewById(R.id.ic_arrow);
        contactsRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        // The permission request is asynchronous, so code continues before the user answers. Both
        // branches write "checker" as true with commit, which writes synchronously and persists
        // before returning.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE);
            SharedPreferences.Editor editor = AppPreferences.getInstance(getApplicationContext()).preferences.edit();
            editor.putBoolean("checker", true);
            editor.commit();
            Log.d("loadNativeAds1", "READ_CONTACTS");
        } else {
            SharedPreferences.Editor editor = AppPreferences.getInstance(getApplicationContext()).preferences.edit();
            editor.putBoolean("checker", true);
            editor.commit();
            Log.d("loadNativeAds1", "ok");
        }

        // Firebase Analytics
        Log.d("Analytics09", "setAnalytics".concat("phone_contact"));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        try {
            analytics.logEvent("caller_".concat("phone_contact"), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Myapp.prefs.isPremium()) {
            ((LinearLayout) binding.premium).setVisibility(View.GONE);
        }
        ((LinearLayout) binding.premium).setOnClickListener(new ActionClickListener(this, 3));
        // The loader starts here whether or not READ_CONTACTS is granted yet. If the permission
        // was missing and is then granted, a second loader thread starts from
        // onRequestPermissionsResult.
        new Thread(new ContactsLoader(this)).start();
        // The arrow goes through onBackPressed, so it is subject to the same ad gate and premium
        // check as the system back button.
        arrowLayout.setOnClickListener(view -> onBackPressed());
    }

    /**
     * The list is loaded again once READ_CONTACTS is granted.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so the length check comes
        // before reading index 0. Only the first result is checked, which matches the single
        // permission requested.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new Thread(new ContactsLoader(this)).start();
        }
    }

    /**
     * A row's dial button opens the dialer with that contact's number.
     */
    @Override
    public final void onContactClick(ContactItem contact) {
        // ACTION_DIAL only fills in the number in the dialer. It does not place the call and needs
        // no call permission.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhoneNumber())));
    }

    /**
     * Like the flash-alert screen, this restarts PhoneCallStatesService after destruction when the
     * stored setting enables it. It prints and swallows the listed exceptions and errors.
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

}
