/*
 * Runs the premium purchase screen on Robolectric against BillingClient test hooks: products are
 * registered in setUp, purchases can be marked paid, and acknowledgement is checked afterwards. An
 * unpaid tap must leave every premium flag unset. A paid tap must acknowledge the purchase and set
 * the flags. A purchase already paid before the screen opens must be acknowledged while the screen
 * loads.
 */
package com.tornetro.smsannouncer.Billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.tornetro.smsannouncer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import helper.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private PrefHelper prefs;

    @Before
    public void setUp() throws Exception {
        prefs = PrefHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.preferences.edit().clear().commit();
        BillingClient.resetForTest();
        // Two products are registered before any screen opens: lifetime as a one-time in-app item
        // and yearly as a subscription.
        BillingClient.addTestProduct(new SkuDetails("{\"productId\":\"lifetime\",\"type\":\"inapp\",\"price\":\"$9.99\"}"));
        BillingClient.addTestProduct(new SkuDetails("{\"productId\":\"yearly\",\"type\":\"subs\",\"price\":\"$4.99\"}"));
    }

    @After
    public void tearDown() {
        // Resetting again keeps registered and paid products from leaking into other test classes.
        BillingClient.resetForTest();
    }

    private PremiumActivity open() {
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Idling runs any work the screen posted to the main looper before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void tap(PremiumActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void planTapEndsUnpaidAndSetsNothingThenCloseFinishes() {
        PremiumActivity screen = open();
        tap(screen, R.id.lifetime);

        SharedPreferences stored = prefs.preferences;
        assertFalse(prefs.isPremium());
        // On an unpaid purchase the lifetime flag and the PREMIUM key must not be written at all,
        // not merely stay false.
        assertFalse(stored.contains("setLifeTimePurchase"));
        assertFalse(stored.contains(PrefHelper.PREMIUM));
        assertFalse(screen.isFinishing());

        tap(screen, R.id.cross);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paidPlanIsAcknowledgedAndSetsThePurchaseFlag() {
        PremiumActivity screen = open();
        // Marked paid before the tap, so the purchase flow completes with a paid yearly plan.
        BillingClient.markPaidByTest("yearly");
        tap(screen, R.id.yearly);

        assertTrue(BillingClient.isAcknowledgedForTest("yearly"));
        assertTrue(prefs.preferences.getBoolean("setMonthlyOrYearlyPurchased", false));
        assertTrue(prefs.isPremium());
    }

    @Test
    public void purchaseAlreadyPaidIsConfirmedWhenTheScreenOpens() {
        BillingClient.markPaidByTest("lifetime");
        open();

        assertTrue(BillingClient.isAcknowledgedForTest("lifetime"));
        assertTrue(prefs.isPremium());
    }
}
