/*
 * Kotlin coroutine body held as a SuspendLambda: create, invoke and invokeSuspend together follow
 * the standard coroutine contract for a two-argument suspend lambda.
 */
package app.callbacks;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.google.android.gms.ads.MobileAds;

import com.google.firebase.FirebaseApp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body: initialises Firebase and the ads SDK initialization for the splash screen, then posts task 1 of
 * SplashTaskRunnable to the main thread.
 */
public final class SplashAdsInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActivitySplash activity;

    public SplashAdsInitCoroutine(ActivitySplash activitySplash, Continuation continuation) {
        super(2, continuation);
        this.activity = activitySplash;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a fresh instance bound to the same activity, as the coroutine machinery
        // expects.
        return new SplashAdsInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SplashAdsInitCoroutine splashAdsInitCoroutine = (SplashAdsInitCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so invoke runs the whole body synchronously and returns
        // Unit.
        splashAdsInitCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ActivitySplash activitySplash = this.activity;
        // Firebase is initialised before the ads SDK, and the follow-up task is posted only after
        // both calls return. runOnUiThread runs it at once if this is already the UI thread.
        FirebaseApp.initializeApp(activitySplash);
        MobileAds.initialize(activitySplash);
        activitySplash.runOnUiThread(new SplashTaskRunnable(activitySplash, 1));
        return Unit.INSTANCE;
    }
}
