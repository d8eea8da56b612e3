/*
 * Shows a full-screen onboarding layout, logs an analytics event when it opens, and moves on to
 * ActivityNavigation after an ad closes. onCreate inflates activity_board_one and looks up three
 * required views in turn. It builds OnboardBinding from those views, logs "caller_onboard_one",
 * attaches a click listener to the applyLanguage button and registers a back callback. onAdClosed
 * logs "caller_onboard_one_close", starts ActivityNavigation with From set to "Splash" and
 * finishes this activity.
 */
package com.tornetro.smsannouncer.Activity.onboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdClosedListener;
import app.receiver.BaseActivity;
import app.callbacks.ActionClickListener;
import app.callbacks.IgnoreBackCallback;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.OnboardBinding;

import utils.ActivityUtils;
import util.Checks;

import views.ViewFinder;

public final class ActivityBoardOne extends BaseActivity implements AdClosedListener
{
    public static final int defaultFlag = 0;
    public OnboardBinding binding;
    public final ActivityUtils edgeHelper=new ActivityUtils(9);

    @Override
    public final void onAdClosed(String value)
    {
        Checks.checkParameter(value, "value");
        // The log text has no separator, so it reads "setAnalyticsonboard_one_close". The Firebase
        // event is "caller_onboard_one_close", sent with an empty Bundle.
        Log.d("Analytics09", "setAnalytics".concat("onboard_one_close"));
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Checks.checkValue(mFirebaseAnalytics, "getInstance(...)");
        Bundle param = new Bundle();
        // Any exception from logEvent is caught and printed, so the navigation below still runs.
        try {
            mFirebaseAnalytics.logEvent("caller_".concat("onboard_one_close"), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ActivityNavigation is told the user came from "Splash". finish then removes this screen,
        // so Back does not return to it.
        Intent intent = new Intent(this, ActivityNavigation.class);
        intent.putExtra("From", "Splash");
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE, like every window feature, must be requested before setContentView,
        // otherwise the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN is passed as both value and mask so only that bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.edgeHelper.getClass();
        ActivityUtils.applyTo(this);
        // The layout is inflated with no parent, so its root becomes the content view set further
        // down.
        final View inflate=getLayoutInflater().inflate(R.layout.activity_board_one,null,false);
        // flag always holds the id of the view being looked up, so the exception at the end names
        // whichever view is missing. For example, if applyLanguage is found but onboardOneDetails
        // is not, flag is R.id.onboardOneDetails.
        int flag=R.id.applyLanguage;
        AppCompatButton appCompatButton=(AppCompatButton)ViewFinder.findById(inflate,R.id.applyLanguage);
        if (appCompatButton!=null)
        {
            flag=R.id.onboardOneDetails;
            AppCompatTextView appCompatTextView=(AppCompatTextView)ViewFinder.findById(inflate,R.id.onboardOneDetails);
            if (appCompatTextView!=null)
            {
                flag=R.id.text01;
                AppCompatTextView appCompatTextView2=(AppCompatTextView)ViewFinder.findById(inflate,R.id.text01);
                if (appCompatTextView2!=null)
                {
                    // The cast assumes the layout root is a ConstraintLayout; any other root type
                    // throws ClassCastException here.
                    ConstraintLayout root=(ConstraintLayout)inflate;
                    this.binding=new OnboardBinding(root, appCompatButton, appCompatTextView
                            , appCompatTextView2);
                    Checks.checkValue(root, "getRoot(...)");
                    // The content view is set only after all three lookups have succeeded.
                    setContentView(root);
                    Log.d("Analytics09", "setAnalytics".concat("onboard_one"));
                    FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
                    Checks.checkValue(mFirebaseAnalytics, "getInstance(...)");
                    Bundle param=new Bundle();
                    try {
                        mFirebaseAnalytics.logEvent("caller_".concat("onboard_one"), param);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    OnboardBinding onboardBinding=binding;
                    // binding was assigned just above, so this branch is the one taken. The button
                    // gets an ActionClickListener built with this activity and 7.
                    if (onboardBinding!=null)
                    {
                        ((AppCompatButton)onboardBinding.applyLanguage).setOnClickListener(new ActionClickListener(this, 7));
                        // The callback is added to backDispatcher with this activity as its
                        // lifecycle owner.
                        IgnoreBackCallback backCallback=new IgnoreBackCallback(true);
                        backDispatcher.addCallback(this, backCallback);
                        return;
                    }
                    // Reached only if binding is null. If throwUninitialized returns, throw null
                    // raises a NullPointerException.
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            }
        }
        // Reached when any of the three lookups returns null. The message carries the full
        // resource name that getResourceName gives for flag.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(flag)));
    }
}
