/*
 * Shows a weekly trial price offer, logs analytics, and after an ad closes sends the user onward
 * based on where the screen was opened from. onCreate fills binding, sharedPrefHelper and
 * intentCode, and every other method depends on these being set. intentCode holds the launching
 * Intent's "From" extra. "Splash" leads to preference-driven routing through openNextScreen,
 * "caller" returns RESULT_OK, and anything else simply finishes. TrialClickListener instances
 * handle the three buttons, and a ScreenBackCallback handles Back.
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
import app.premium.flow.PremiumTrialIconFlow;
import flows.TrialClickListener;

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

public final class PremiumActivityTrial extends BaseActivity implements AdClosedListener
{
    public static final int defaultFlag = 0;
    /**
     * Filled by onCreate and read only through getBinding, which fails while it is null.
     */
    public PremiumBinding binding;
    /**
     * Holds String.valueOf of the "From" extra, so once onCreate has run it is non-null. An absent
     * extra is stored as the text "null".
     */
    public String intentCode;
    public final ActivityUtils edgeHelper=new ActivityUtils(9);
    public PremiumSettings premiumSettings;
    /**
     * Set once in onCreate from PrefHelper.getPrefInstance; each use below re-checks it for null.
     */
    public PrefHelper sharedPrefHelper;

    @Override
    public final void onAdClosed(String value)
    {
        Checks.checkParameter(value, "value");
        String str;
        // Without onCreate having run, this ends in throwUninitialized, or in a
        // NullPointerException from throw null if that call returns.
        if (intentCode!=null)
        {
            str=intentCode;
        } else
        {
            Checks.throwUninitialized("intentCode");
            throw null;
        }
        // "Splash" logs Premium_s_close; any other origin, including "caller" and "null", logs
        // Premium_a_close.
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
            try
            {
                mFirebaseAnalytics2.logEvent("caller_".concat("Premium_a_close"), param2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Routing follows the close event, whatever the origin.
        routeAfterClose();
    }

    /**
     * Decides what follows an ad close. A "Splash" origin reads a localize flag and an onboard
     * flag, taken from the first-time or all-time set by hasOpenedBefore, and passes them to
     * openNextScreen. "caller" finishes with RESULT_OK, and other origins finish with no result.
     */
    public final void routeAfterClose()
    {
        // str copies intentCode before the null check and is what the "Splash" test compares. str2
        // is filled by the check and refilled further down for the "caller" test.
        String str=intentCode;
        String str2;
        if (intentCode!=null)
        {
            str2=intentCode;
        } else
        {
            Checks.throwUninitialized("intentCode");
            throw null;
        }
        if (Checks.areEqual(str, "Splash"))
        {
            PrefHelper prefHelper;
            if (this.sharedPrefHelper!=null)
            {
                prefHelper=this.sharedPrefHelper;
            } else
            {
                Checks.throwUninitialized("sharedPrefHelper");
                throw null;
            }
            // When this is false, the first-time keys are used; when it is true, the all-time keys
            // are used.
            boolean openedBefore=prefHelper.hasOpenedBefore();
            if (!openedBefore)
            {
                PrefHelper prefHelper2;
                if (sharedPrefHelper!=null)
                {
                    prefHelper2=sharedPrefHelper;
                } else
                {
                    Checks.throwUninitialized("sharedPrefHelper");
                    throw null;
                }
                // setLocalizeFirstTime defaults to false if never stored, which leaves the choice
                // to the onboard flag.
                boolean isFirstTime=((SharedPreferences)prefHelper2.preferences).getBoolean("setLocalizeFirstTime", false);
                PrefHelper prefHelper3;
                if (sharedPrefHelper!=null)
                {
                    prefHelper3=sharedPrefHelper;
                } else
                {
                    Checks.throwUninitialized("sharedPrefHelper");
                    throw null;
                }
                // This single call supplies the onboard flag for first-time users.
                boolean showOnboard=prefHelper3.showOnboardFirstTime();
                openNextScreen(isFirstTime, showOnboard);
            } else
            {
                PrefHelper prefHelper4;
                if (sharedPrefHelper!=null)
                {
                    prefHelper4=sharedPrefHelper;
                } else
                {
                    Checks.throwUninitialized("sharedPrefHelper");
                    throw null;
                }
                // setLocalizeAllTime also defaults to false when absent.
                boolean isFirstTime2=((SharedPreferences)prefHelper4.preferences).getBoolean("setLocalizeAllTime", false);
                PrefHelper prefHelper5;
                if (sharedPrefHelper!=null)
                {
                    prefHelper5=sharedPrefHelper;
                }
                else
                {
                    Checks.throwUninitialized("sharedPrefHelper");
                    throw null;
                }
                boolean showOnboardAll=prefHelper5.showOnboardAllTime();
                openNextScreen(isFirstTime2, showOnboardAll);
            }
        } else
        {
            if (intentCode!=null)
            {
                str2=intentCode;
            } else
            {
                Checks.throwUninitialized("intentCode");
                throw null;
            }
            // Only a "caller" origin gets a result set before finishing.
            if (Checks.areEqual(str2, "caller"))
            {
                // RESULT_OK is delivered with an empty Intent to the activity that started
                // this one.
                setResult(RESULT_OK, new Intent());
                finish();
            } else
            {
                // Any other origin, such as a missing extra stored as "null", finishes without a
                // result.
                finish();
            }
        }
    }

    /**
     * Gives back binding after onCreate has inflated it. Before that, it goes to
     * throwUninitialized or throw null instead of returning null.
     */
    public final PremiumBinding getBinding()
    {
        PremiumBinding premiumBinding=binding;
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
        // Window features must be requested before setContentView, which comes a few steps later.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN is used as value and mask so other window flags stay unchanged.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        edgeHelper.getClass();
        ActivityUtils.applyTo(this);
        // binding is assigned before the first getBinding call, so the following setContentView
        // can use its root.
        binding=PremiumBinding.inflate(getLayoutInflater());
        setContentView(getBinding().root);
        // sharedPrefHelper has to be set here because the price text and the animation flag below
        // both read it.
        PrefHelper prefHelper =PrefHelper.getPrefInstance(this);
        Checks.checkValue(prefHelper , "getPrefInstance(...)");
        sharedPrefHelper =prefHelper;
        BillingInitializer.init();
        // An exception anywhere in this block abandons the remaining steps in it, including the
        // MultiTaskCallable attach, while the rest of onCreate still runs.
        try
        {
            getBinding().continueText.setText(getString(R.string.contBtn));
            TextView priceText=getBinding().priceText;
            PrefHelper prefHelper2;
            if (sharedPrefHelper!=null)
            {
                prefHelper2=sharedPrefHelper;
            } else
            {
                Checks.throwUninitialized("sharedPrefHelper");
                throw null;
            }
            // The price is read from "setWeeklyTrialPrice". The default empty string leaves the
            // label blank when nothing was stored.
            priceText.setText(((SharedPreferences)prefHelper2.preferences).getString("setWeeklyTrialPrice", ""));
            // ViewFinder.attach receives a MultiTaskCallable built with this activity and 2.
            ViewFinder.attach(this, new MultiTaskCallable(this, 2));
        }
        catch(Exception e)
        {
            // failures while filling in the price views are ignored
        }
        // PremiumTrialIconFlow is launched in the lifecycleScope, which cancels it when this
        // activity is destroyed. CoroutineStart.DEFAULT schedules it immediately.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PremiumTrialIconFlow(this, null));
        PremiumBinding binding=getBinding();
        // The secondary and tertiary buttons get TrialClickListener instances built with 1 and 2;
        // the primary button receives 0 below.
        TrialClickListener listener= new TrialClickListener(this, 1);
        binding.secondaryAction.setOnClickListener(listener);
        PremiumBinding binding2=getBinding();
        TrialClickListener listener2= new TrialClickListener(this, 2);
        binding2.tertiaryAction.setOnClickListener(listener2);
        String stringExtra=getIntent().getStringExtra("From");
        // A null extra becomes "null" through String.valueOf. That value is neither "Splash" nor
        // "caller", so a later ad close just finishes.
        intentCode= String.valueOf(stringExtra);
        // The log text is "intentCode" joined directly to the value, for example
        // "intentCodecaller".
        Log.d("CheckIng", "intentCode".concat(intentCode));
        PremiumBinding binding4=getBinding();
        PrefHelper prefHelper4;
        if (sharedPrefHelper!=null)
        {
            prefHelper4=sharedPrefHelper;
        } else
        {
            Checks.throwUninitialized("sharedPrefHelper");
            throw null;
        }
        // The button animates only when setPremiumBtnAnimate is stored true. Otherwise shine is
        // set to GONE and removed from layout.
        boolean booleanValue=((SharedPreferences)prefHelper4.preferences).getBoolean("setPremiumBtnAnimate", false);
        View view=binding4.shine;
        // With the flag true, the primary button shakes and the shine view runs button_anim.
        if (booleanValue)
        {
            Animation loadAnimation=AnimationUtils.loadAnimation(this, R.anim.shake);
            binding4.primaryAction.startAnimation(loadAnimation);
            Animation loadAnimation2=AnimationUtils.loadAnimation(this, R.anim.button_anim);
            view.startAnimation(loadAnimation2);
        } else
        {
            Checks.checkValue(view, "shine");
            view.setVisibility(View.GONE);
        }
        PremiumBinding binding5=getBinding();
        // The primary button is wired with 0, completing the 0/1/2 set of TrialClickListener
        // instances.
        TrialClickListener listener3= new TrialClickListener(this, 0);
        binding5.primaryAction.setOnClickListener(listener3);

        String str;
        if (intentCode!=null)
        {
            str=intentCode;
        } else
        {
            Checks.throwUninitialized("intentCode");
            throw null;
        }
        // The open event Premium_splash is logged only for a "Splash" origin.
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
        // Back presses are handled by a ScreenBackCallback built with this activity and 4, with
        // this activity as its lifecycle owner.
        ScreenBackCallback backCallback=new ScreenBackCallback(this, 4);
        backDispatcher.addCallback(this, backCallback);
    }

    /**
     * The localize flag takes priority over the onboard flag. For example, (false, true) starts
     * ActivityBoardOne without extras, (false, false) starts ActivityNavigation with From set to
     * "Splash", and (true, any) starts LocalizeActivity with From set to "Splash". In every case
     * this activity finishes.
     */
    public final void openNextScreen(boolean showLocalize, boolean showOnboard)
    {
        if (showLocalize)
        {
            Intent intent = new Intent(this, LocalizeActivity.class);
            intent.putExtra("From", "Splash");
            this.startActivity(intent);
            this.finish();
            // The early return keeps the onboarding and navigation branches from also starting.
            return;
        }
        if (showOnboard)
        {
            Intent intent2 = new Intent(this, ActivityBoardOne.class);
            this.startActivity(intent2);
            this.finish();
        } else
        {
            Intent intent3 = new Intent(this, ActivityNavigation.class);
            intent3.putExtra("From", "Splash");
            this.startActivity(intent3);
            this.finish();
        }
    }
}
