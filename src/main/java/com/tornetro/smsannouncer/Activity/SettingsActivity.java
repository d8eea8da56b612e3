/*
 * Shows the app settings list. It inflates the layout, checks that each required row exists,
 * builds a SettingsBinding and gives every row a SettingsClickListener with its own code.
 * Interstitials go through showAd, which hands the ad container and this activity, as listener, to
 * InterstitialAds together with an action tag. onAdClosed then opens the language screen for
 * "language" and finishes for any other tag. System back calls showAd with an empty tag and so
 * ends in finish, while premium status from PrefHelper decides whether the premium row or the
 * manage-subscription row is shown.
 */
package com.tornetro.smsannouncer.Activity;

import databinding.BottomNativeBinding;
import databinding.SettingsBinding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.OnBackPressedCallback;

import app.ads.AdClosedListener;
import app.ads.InterstitialAds;
import app.receiver.BaseActivity;
import app.callbacks.SettingsClickListener;

import ads.nativead.NativeAdManager;

import com.tornetro.smsannouncer.Activity.Localization.LocalizeActivity;
import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import utils.ActivityUtils;

import helper.PrefHelper;

import views.ViewFinder;

/**
 * AdClosedListener lets the interstitial started in showAd report its tag back through onAdClosed.
 */
public final class SettingsActivity extends BaseActivity implements AdClosedListener {
    public final ActivityUtils activityUtils = new ActivityUtils(9);
    /**
     * Assigned in onCreate only after every view is found; showAd reads AdLayout from it, so
     * showAd must not run before that point.
     */
    public SettingsBinding binding;

    @Override
    public final void onAdClosed(String value) {
        // value must be non-null. "language" opens LocalizeActivity with the extra From=settings
        // and returns without calling finish, so this screen stays beneath the language screen.
        if (value.equals("language")) {
            Intent intent = new Intent(this, LocalizeActivity.class);
            intent.putExtra("From", "settings");
            startActivity(intent);
            return;
        }
        // Every other tag, including the empty one sent by system back, closes the screen.
        finish();
    }

    public final void showAd(String action) {
        SettingsBinding settingsBinding = this.binding;
        RelativeLayout relativeLayout = settingsBinding.AdLayout;
        // this is passed twice, once as the host activity and once as the AdClosedListener that
        // later receives action.
        InterstitialAds.showCounterAd(this, relativeLayout, this, action);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same order rule as other screens: the title feature must be requested before
        // setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated with no parent, so the returned view is the layout root that is cast and
        // installed with setContentView below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        // Look up each required view; missingId names the first one not found
        int missingId = R.id.AdLayout;
        // missingId is set before each find. For example, if R.id.rateUs is absent, the chain
        // stops there and the exception at the end names rateUs.
        RelativeLayout adLayout = ViewFinder.findChildViewById(rootView, R.id.AdLayout);
        if (adLayout != null) {
            missingId = R.id.bottomNative;
            View bottomNative = ViewFinder.findChildViewById(rootView, R.id.bottomNative);
            if (bottomNative != null) {
                BottomNativeBinding nativeBinding = BottomNativeBinding.bind(bottomNative);
                missingId = R.id.checkUpdate;
                LinearLayout checkUpdateLayout = ViewFinder.findChildViewById(rootView, R.id.checkUpdate);
                if (checkUpdateLayout != null) {
                    missingId = R.id.feedBack;
                    LinearLayout feedBackLayout = ViewFinder.findChildViewById(rootView, R.id.feedBack);
                    if (feedBackLayout != null) {
                        missingId = R.id.header;
                        LinearLayout headerLayout = ViewFinder.findChildViewById(rootView, R.id.header);
                        if (headerLayout != null) {
                            missingId = R.id.ic_arrow;
                            LinearLayout arrowLayout = ViewFinder.findChildViewById(rootView, R.id.ic_arrow);
                            if (arrowLayout != null) {
                                missingId = R.id.language;
                                LinearLayout languageLayout = ViewFinder.findChildViewById(rootView, R.id.language);
                                if (languageLayout != null) {
                                    missingId = R.id.manageSub;
                                    LinearLayout manageSubLayout = ViewFinder.findChildViewById(rootView, R.id.manageSub);
                                    if (manageSubLayout != null) {
                                        missingId = R.id.moreApp;
                                        LinearLayout moreAppLayout = ViewFinder.findChildViewById(rootView, R.id.moreApp);
                                        if (moreAppLayout != null) {
                                            missingId = R.id.nativeAdLayout;
                                            ConstraintLayout nativeAdLayout = ViewFinder.findChildViewById(rootView, R.id.nativeAdLayout);
                                            if (nativeAdLayout != null) {
                                                missingId = R.id.premium;
                                                LinearLayout premiumLayout = ViewFinder.findChildViewById(rootView, R.id.premium);
                                                if (premiumLayout != null) {
                                                    missingId = R.id.privacyPolicy;
                                                    LinearLayout privacyPolicyLayout = ViewFinder.findChildViewById(rootView, R.id.privacyPolicy);
                                                    if (privacyPolicyLayout != null) {
                                                        missingId = R.id.rateUs;
                                                        LinearLayout rateUsLayout = ViewFinder.findChildViewById(rootView, R.id.rateUs);
                                                        if (rateUsLayout != null) {
                                                            missingId = R.id.shareApp;
                                                            LinearLayout shareAppLayout = ViewFinder.findChildViewById(rootView, R.id.shareApp);
                                                            if (shareAppLayout != null) {
                                                                // Reached only after every lookup succeeded; the
                                                                // layout root must be a RelativeLayout for this cast
                                                                // to work.
                                                                RelativeLayout rootLayout = (RelativeLayout)rootView;
                                                                // Every found view except headerLayout and
                                                                // nativeAdLayout goes into the binding, so later
                                                                // code reaches the rows through binding fields.
                                                                this.binding = new SettingsBinding(rootLayout, adLayout, nativeBinding,
                                                                checkUpdateLayout, feedBackLayout, arrowLayout, languageLayout, manageSubLayout, moreAppLayout, premiumLayout, privacyPolicyLayout, rateUsLayout,
                                                                shareAppLayout);
                                                                this.setContentView(rootLayout);
                                                                Log.d("Analytics09", "setAnalytics".concat("settings"));
                                                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                                                Bundle eventParams = new Bundle();
                                                                try {
                                                                    // The event name becomes "caller_settings" with
                                                                    // empty params. A logging failure is printed, and
                                                                    // setup continues.
                                                                    String eventName = "caller_".concat("settings");
                                                                    firebaseAnalytics.logEvent(eventName, eventParams);
                                                                }
                                                                catch (Exception exception) {
                                                                    exception.printStackTrace();
                                                                }
                                                                FrameLayout nativeContainer = (FrameLayout)this.binding.bottomNative.NativeContainer;
                                                                RelativeLayout nativeLoading = (RelativeLayout)this.binding.bottomNative.NativeLoading;
                                                                // The manager gets the bottom native container and
                                                                // loading views, plus the app-wide Myapp.prefs; no
                                                                // reference to it is kept.
                                                                new NativeAdManager(this, nativeContainer, nativeLoading, 9, Myapp.prefs);
                                                                // Premium users get "manage subscription" instead of the premium entry
                                                                if (PrefHelper.getInstance(this).isPremium()) {
                                                                    // manageSub gets a click
                                                                    // listener only here. For non-premium users its
                                                                    // visibility stays as set in the layout.
                                                                    this.binding.premium.setVisibility(View.GONE);
                                                                    this.binding.manageSub.setVisibility(View.VISIBLE);
                                                                    this.binding.manageSub.setOnClickListener(new SettingsClickListener(this, 0));
                                                                } else {
                                                                    // For non-premium users the premium row is made
                                                                    // visible regardless of its visibility in the
                                                                    // layout.
                                                                    this.binding.premium.setVisibility(View.VISIBLE);
                                                                }
                                                                // Codes 1 to 9 go, in order, to the arrow, premium,
                                                                // language, rate, share, more apps, feedback,
                                                                // privacy policy and check update rows. The premium
                                                                // row gets its listener even when it is hidden.
                                                                this.binding.icArrow.setOnClickListener(new SettingsClickListener(this, 1));
                                                                this.binding.premium.setOnClickListener(new SettingsClickListener(this, 2));
                                                                this.binding.language.setOnClickListener(new SettingsClickListener(this, 3));
                                                                this.binding.rateUs.setOnClickListener(new SettingsClickListener(this, 4));
                                                                this.binding.shareApp.setOnClickListener(new SettingsClickListener(this, 5));
                                                                this.binding.moreApp.setOnClickListener(new SettingsClickListener(this, 6));
                                                                this.binding.feedBack.setOnClickListener(new SettingsClickListener(this, 7));
                                                                this.binding.privacyPolicy.setOnClickListener(new SettingsClickListener(this, 8));
                                                                this.binding.checkUpdate.setOnClickListener(new SettingsClickListener(this, 9));
                                                                // System back leaves like the arrow: through the counter ad, then finish.
                                                                backDispatcher.addCallback(this, new OnBackPressedCallback(true) {
                                                                    @Override
                                                                    public void handleOnBackPressed() {
                                                                        // The empty tag makes onAdClosed take its finish
                                                                        // branch once the ad reports back.
                                                                        showAd("");
                                                                    }
                                                                });
                                                                // Returning here skips the throw, which runs only
                                                                // when some lookup returned null.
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
        // getResourceName gives the package:id/name form of the first id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

}
