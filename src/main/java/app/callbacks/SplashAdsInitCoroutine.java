package app.callbacks;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.google.android.gms.ads.MobileAds;

import b7.e_2;
import d7.g_2;
import i7.p_2;
import z6.h_2;

/**
 * Coroutine body: runs p4.h_2.f and ads initialization for the splash screen, then posts task 1 of
 * SplashTaskRunnable to the main thread.
 */
public final class SplashAdsInitCoroutine extends g_2 implements p_2 {

    public final ActivitySplash activity;

    public SplashAdsInitCoroutine(ActivitySplash activitySplash, e_2 continuation) {
        super(2, continuation);
        this.activity = activitySplash;
    }

    @Override
    public final e_2 a(Object obj, e_2 continuation) {
        return new SplashAdsInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object j(Object scope, Object continuation) {
        // Builds a fresh instance for this continuation and runs its body at once with the unit
        // value.
        SplashAdsInitCoroutine splashAdsInitCoroutine = (SplashAdsInitCoroutine) a(scope, (e_2) continuation);
        h_2 unit = h_2.a;
        splashAdsInitCoroutine.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object result) {
        ActivitySplash activitySplash = this.activity;
        p4.h_2.f(activitySplash);
        MobileAds.initialize(activitySplash);
        // runOnUiThread keeps the follow-up on the main thread, whichever thread o runs on.
        activitySplash.runOnUiThread(new SplashTaskRunnable(activitySplash, 1));
        return h_2.a;
    }
}
