/*
 * Gives the splash-flow tests a shared reset and shared helpers. Before each test it wipes the
 * app's stored preferences and resets the static state of the Firebase, consent, billing and price
 * classes and ActivitySplash's premium flag, so one test's leftovers cannot steer the next. Tests
 * then move time forward on the Robolectric main looper with idle and later, and check where the
 * app went with assertOpened.
 */
package com.tornetro.smsannouncer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tornetro.smsannouncer.Activity.ActivitySplash;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.billing.ProductPrices;
import helper.PrefHelper;

/** A fresh start for each test: no stored flags, purchase or remote config. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartFlowBase {
    protected SharedPreferences prefs;

    @Before
    public void freshStart() {
        prefs = PrefHelper.getPrefInstance(RuntimeEnvironment.getApplication()).preferences;
        // commit is synchronous, so the prefs are empty before any activity in the test reads
        // them.
        prefs.edit().clear().commit();
        // Without this property remote config has no file to load; each test that wants one must
        // set it again.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        FirebaseRemoteConfig.resetForTest();
        FirebaseApp.clearInstancesForTest();
        FirebaseAnalytics.clearLoggedEvents();
        UserMessagingPlatform.resetForTest();
        BillingClient.resetForTest();
        ActivitySplash.premiumEnabled = false;
        ProductPrices.defaultSettings = null;
        ProductPrices.trialSettings = null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due within that span.
     */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next screen
     * opened. If nothing was started, next is null and the assertion fails with a
     * NullPointerException. Pass null as from when no "From" extra is expected.
     */
    protected static void assertOpened(Activity screen, Class<?> target, String from) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertEquals(from, next.getStringExtra("From"));
        assertEquals(true, screen.isFinishing());
    }
}
