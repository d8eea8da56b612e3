/*
 * Shows a weekly price offer, logs analytics, and after an ad closes decides where the user goes
 * next. onCreate must run first, because it fills binding, sharedPrefHelper and intentCode; the
 * other methods read these and fail through Checks.throwUninitialized if they are unset.
 * intentCode comes from the launching Intent's "From" extra and splits behaviour three ways.
 * "Splash" logs open and close events and routes onward by stored preferences through
 * openNextScreen, "caller" returns RESULT_OK, and any other value just finishes. Button clicks are
 * handled by FlowClickListener instances and Back by a ScreenBackCallback.
 */
package com.tornetro.smsannouncer.Activity.premium;

import databinding.PremiumBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.callbacks.ScreenBackCallback;

import app.ads.AdClosedListener;
import app.receiver.BaseActivity;
import app.callbacks.MultiTaskCallable;
import flows.FlowClickListener;
import app.premium.flow.WeeklyPremiumIconFlow;

import androidx.lifecycle.LifecycleOwnerKt;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.Activity.Localization.LocalizeActivity;
import com.tornetro.smsannouncer.Activity.onboard.ActivityBoardOne;
import com.tornetro.smsannouncer.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import helper.PrefHelper;

import settings.PremiumSettings;

import views.ViewFinder;

import utils.ActivityUtils;
import util.Checks;

import app.billing.BillingInitializer;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class NewWeeklyPremiumActivity extends BaseActivity implements AdClosedListener
{
    public static final int defaultFlag = 0;
    /**
     * Set in onCreate and read through getBinding, which fails if it is still null.
     */
    public PremiumBinding binding;
    /**
     * Set in onCreate from the "From" extra through String.valueOf, so after onCreate it is never
     * null. A missing extra becomes the text "null".
     */
    public String intentCode;
    public final ActivityUtils edgeHelper=new ActivityUtils(9);
    public PremiumSettings premiumSettings;
    /**
     * Assigned from PrefHelper.getPrefInstance in onCreate; every later read checks it for null
     * first.
     */
    public PrefHelper sharedPrefHelper;

    @Override
    public final void onAdClosed(String value)
    {
        Checks.checkParameter(value, "value");
        String str;
        // intentCode must already be set by onCreate. Otherwise control ends in throwUninitialized
        // and, if that returns, in a NullPointerException from throw null.
        if (this.intentCode!=null)
        {
            str=this.intentCode;
        }
        else
        {
            Checks.throwUninitialized("intentCode");
            throw null;
        }
        // Only the "Splash" origin logs Premium_s_close. Every other origin, including "caller"
        // and "null", logs Premium_a_close.
        if (Checks.areEqual(str, "Splash"))
        {
            Log.d("Analytics09", "setAnalytics".concat("Premium_s_close"));
            FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
            Checks.checkValue(mFirebaseAnalytics, "getInstance(...)");
            Bundle param=new Bundle();
            try {
                mFirebaseAnalytics.logEvent("caller_".concat("Premium_s_close"), param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
        {
            Log.d("Analytics09", "setAnalytics".concat("Premium_a_close"));
            FirebaseAnalytics mFirebaseAnalytics2=FirebaseAnalytics.getInstance(this);
            Checks.checkValue(mFirebaseAnalytics2, "getInstance(...)");
            Bundle param2=new Bundle();
            try {
                mFirebaseAnalytics2.logEvent("caller_".concat("Premium_a_close"), param2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Routing runs after the close event is logged, whatever the origin.
        routeAfterClose();
    }

    /**
     * Picks the next step from intentCode. For "Splash" it reads two stored flags, choosing the
     * first-time pair or the all-time pair by hasOpenedBefore, and passes them to openNextScreen.
     * For "caller" it sets RESULT_OK before finishing; for any other value it finishes with no
     * result.
     */
    public final void routeAfterClose()
    {
        String str;
        if (this.intentCode!=null)
        {
            str=this.intentCode;
        } else
        {
            Checks.throwUninitialized("intentCode");
            throw null;
        }
        if (Checks.areEqual(str, "Splash"))
        {
            PrefHelper prefHelper;
            if (sharedPrefHelper!=null)
            {
                prefHelper=this.sharedPrefHelper;
            } else
            {
                Checks.throwUninitialized("sharedPrefHelper");
                throw null;
            }
            // A false result selects setLocalizeFirstTime with showOnboardFirstTime; a true result
            // selects setLocalizeAllTime with showOnboardAllTime.
            boolean openedBefore=prefHelper.hasOpenedBefore();
            if (!openedBefore)
            {
                PrefHelper prefHelper2;
                if (sharedPrefHelper!=null)
                {
                    prefHelper2=this.sharedPrefHelper;
                } else
                {
                    Checks.throwUninitialized("sharedPrefHelper");
                    throw null;
                }
                // The flag defaults to false when the key was never stored, so in that case
                // openNextScreen skips the localize screen.
                boolean isFirstTime=((SharedPreferences)prefHelper2.preferences).getBoolean("setLocalizeFirstTime", false);
                PrefHelper prefHelper3;
                if (sharedPrefHelper!=null)
                {
                    prefHelper3=this.sharedPrefHelper;
                } else
                {
                    Checks.throwUninitialized("sharedPrefHelper");
                    throw null;
                }
                // The result of this first call is what goes to openNextScreen; the result of the
                // repeated call on the next line is discarded.
                boolean showOnboard=prefHelper3.showOnboardFirstTime();
                prefHelper3.showOnboardFirstTime();
                openNextScreen(isFirstTime, showOnboard);
            } else
            {
                PrefHelper prefHelper4;
                if (sharedPrefHelper!=null)
                {
                    prefHelper4=this.sharedPrefHelper;
                } else
                {
                    Checks.throwUninitialized("sharedPrefHelper");
                    throw null;
                }
                // Same default of false as the first-time key, read here for users who have opened
                // the app before.
                boolean isFirstTime2=((SharedPreferences)prefHelper4.preferences).getBoolean("setLocalizeAllTime", false);
                PrefHelper prefHelper5;
                if (sharedPrefHelper!=null)
                {
                    prefHelper5=this.sharedPrefHelper;
                } else
                {
                    Checks.throwUninitialized("sharedPrefHelper");
                    throw null;
                }
                // As in the first-time branch, only the first call's result is passed on.
                boolean showOnboardAll=prefHelper5.showOnboardAllTime();
                prefHelper5.showOnboardAllTime();
                openNextScreen(isFirstTime2, showOnboardAll);
            }
        } else
        {
            String str3;
            if (this.intentCode!=null)
            {
                str3=this.intentCode;
            } else
            {
                Checks.throwUninitialized("intentCode");
                throw null;
            }
            // A "caller" origin is the only case that sets a result before finishing.
            if (Checks.areEqual(str3, "caller"))
            {
                // The starting activity receives RESULT_OK, success, with an empty result
                // Intent.
                setResult(RESULT_OK, new Intent());
                finish();
            } else
            {
                // For any other origin, such as a missing extra turned into "null", the activity
                // finishes without setting a result.
                finish();
            }
        }
    }

    /**
     * Returns binding once onCreate has inflated it. Before that, the call ends in
     * throwUninitialized or throw null rather than returning null.
     */
    public final PremiumBinding getBinding()
    {
        PremiumBinding premiumBinding=this.binding;
        if (null!=premiumBinding)
        {
            return premiumBinding;
        }
        Checks.throwUninitialized("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which follows a few steps later, because
        // requesting a window feature after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        edgeHelper.getClass();
        ActivityUtils.applyTo(this);
        // binding is assigned before any getBinding call, and setContentView uses its root.
        binding=PremiumBinding.inflate(getLayoutInflater());
        setContentView(getBinding().root);
        // sharedPrefHelper must be set before the price lookup and the animation check below read
        // it.
        PrefHelper prefHelper=PrefHelper.getPrefInstance(this);
        Checks.checkValue(prefHelper, "getPrefInstance(...)");
        sharedPrefHelper=prefHelper;
        BillingInitializer.init();
        // Everything in this block is best effort. An exception stops the rest of the block, so a
        // failure setting the continue text also skips the price and the MultiTaskCallable attach,
        // but onCreate carries on.
        try
        {
            getBinding().continueText.setText(getString(R.string.contBtn));
            TextView priceText=getBinding().priceText;
            PrefHelper prefHelper2;
            if (sharedPrefHelper!=null)
            {
                prefHelper2=this.sharedPrefHelper;
            } else
            {
                Checks.throwUninitialized("sharedPrefHelper");
                throw null;
            }
            // The price comes from "setWeeklyPrice". If the key was never stored, the default
            // empty string leaves the label blank.
            priceText.setText(((SharedPreferences)prefHelper2.preferences).getString("setWeeklyPrice", ""));
            ViewFinder.attach(this, new MultiTaskCallable(this, 1));
        }
        catch(Exception e)
        {
            // failures while filling in the price views are ignored
        }
        // The WeeklyPremiumIconFlow coroutine runs in this activity's lifecycleScope, so it is
        // cancelled when the activity is destroyed. CoroutineStart.DEFAULT schedules it at once on
        // the scope's dispatcher.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WeeklyPremiumIconFlow(this, null));
        PremiumBinding binding=getBinding();
        // The secondary and tertiary buttons get FlowClickListener instances built with 1 and 2;
        // the primary button gets 0 further down.
        FlowClickListener listener= new FlowClickListener(this, 1);
        binding.secondaryAction.setOnClickListener(listener);
        PremiumBinding binding2=getBinding();
        FlowClickListener listener2= new FlowClickListener(this, 2);
        binding2.tertiaryAction.setOnClickListener(listener2);
        String stringExtra=getIntent().getStringExtra("From");
        // String.valueOf turns a null extra into the text "null", so intentCode is never null from
        // here on. That value matches neither "Splash" nor "caller", so a later ad close only
        // finishes the activity.
        intentCode= String.valueOf(stringExtra);
        // The message joins "intentCode" directly to the value, for example "intentCodeSplash".
        Log.d("CheckIng", "intentCode".concat(intentCode));
        PremiumBinding binding3=getBinding();
        PrefHelper prefHelper4;
        if (sharedPrefHelper!=null)
        {
            prefHelper4=this.sharedPrefHelper;
        } else
        {
            Checks.throwUninitialized("sharedPrefHelper");
            throw null;
        }
        // Shake and shine run only when setPremiumBtnAnimate is stored true. Otherwise the shine
        // view is hidden (GONE) and takes no space.
        boolean booleanValue=((SharedPreferences)prefHelper4.preferences).getBoolean("setPremiumBtnAnimate", false);
        View view=binding3.shine;
        // When the flag is true, shake starts on the primary button and button_anim on the shine
        // view.
        if (booleanValue)
        {
            Animation loadAnimation=AnimationUtils.loadAnimation(this, R.anim.shake);
            binding3.primaryAction.startAnimation(loadAnimation);
            Animation loadAnimation2=AnimationUtils.loadAnimation(this, R.anim.button_anim);
            view.startAnimation(loadAnimation2);
        }
        else
        {
            Checks.checkValue(view, "shine");
            view.setVisibility(View.GONE);
        }
        PremiumBinding binding4=getBinding();
        // The primary button's listener is built with 0, which completes the 0/1/2 set across the
        // three buttons.
        FlowClickListener listener3= new FlowClickListener(this, 0);
        binding4.primaryAction.setOnClickListener(listener3);
        String str;
        if (intentCode!=null)
        {
            str=intentCode;
        } else
        {
            Checks.throwUninitialized("intentCode");
            throw null;
        }
        // Only a "Splash" origin logs the open event Premium_splash; other origins log nothing
        // when the screen opens.
        if (Checks.areEqual(str, "Splash"))
        {
            Log.d("Analytics09", "setAnalytics".concat("Premium_splash"));
            FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
            Checks.checkValue(mFirebaseAnalytics, "getInstance(...)");
            Bundle param=new Bundle();
            try {
                mFirebaseAnalytics.logEvent("caller_".concat("Premium_splash"), param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Back presses go to a ScreenBackCallback built with this activity and 3, with this
        // activity as its lifecycle owner.
        ScreenBackCallback backCallback=new ScreenBackCallback(this, 3);
        backDispatcher.addCallback(this, backCallback);
    }

    /**
     * Checks the flags in order, and showLocalize wins over showOnboard. (true, any) opens
     * LocalizeActivity with From set to "Splash", and (false, true) opens ActivityBoardOne with no
     * extra. (false, false) opens ActivityNavigation with From set to "Splash". Each branch
     * finishes this activity after starting the next one.
     */
    public final void openNextScreen(boolean showLocalize, boolean showOnboard)
    {
        if (showLocalize)
        {
            Intent intent0=new Intent(this, LocalizeActivity.class);
            intent0.putExtra("From", "Splash");
            startActivity(intent0);
            finish();
            // Returning here skips the onboarding check once the localize screen has been started.
            return;
        }
        if (showOnboard)
        {
            startActivity(new Intent(this, ActivityBoardOne.class));
            finish();
        } else
        {
            Intent intent0=new Intent(this, ActivityNavigation.class);
            intent0.putExtra("From", "Splash");
            startActivity(intent0);
            finish();
        }
    }
}
