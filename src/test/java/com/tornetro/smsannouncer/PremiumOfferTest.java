/*
 * Tests the two subscription offer screens, NewWeeklyPremiumActivity and PremiumActivityTrial,
 * against the BillingClient test products registered before each test. Each test opens a screen
 * with a From extra and calls idle(). It then checks the price text, the delayed close icon, what
 * a purchase does to the PREMIUM flag, and which screen or result follows a close. markPaidByTest
 * decides whether a product counts as paid.
 */
package com.tornetro.smsannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.Activity.Localization.LocalizeActivity;
import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import helper.PrefHelper;

/** The premium offers: the store's price, the close icon, buying through the store and closing. */
public class PremiumOfferTest extends StartFlowBase {

    @Before
    public void storeListsTheSubscriptions() throws Exception {
        // weekly costs $1.99; weekly_trial costs $2.99 after a free trial given as an ISO 8601
        // period, P3D being three days.
        BillingClient.addTestProduct(new SkuDetails("{\"productId\":\"weekly\",\"type\":\"subs\",\"price\":\"$1.99\"}"));
        BillingClient.addTestProduct(new SkuDetails(
                "{\"productId\":\"weekly_trial\",\"type\":\"subs\",\"price\":\"$2.99\",\"freeTrialPeriod\":\"P3D\"}"));
    }

    private static <T extends Activity> T open(Class<T> offer, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), offer).putExtra("From", from);
        T activity = Robolectric.buildActivity(offer, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads the PREMIUM flag, taking false when it was never written.
     */
    private boolean premium() {
        return prefs.getBoolean(PrefHelper.PREMIUM, false);
    }

    @Test
    public void weeklyOfferShowsStorePriceThenCloseIconOnTheRemoteSide() {
        // An IconTime of 2000 keeps the close icon invisible until 2000 ms have passed;
        // setLeftRight true puts it on the left, leaving the right icon invisible.
        prefs.edit().putLong("IconTime", 2000L).putBoolean("setLeftRight", true).commit();
        NewWeeklyPremiumActivity offer = open(NewWeeklyPremiumActivity.class, "Splash");
        assertEquals("$1.99 / week", offer.getBinding().priceText.getText().toString());
        assertEquals(View.INVISIBLE, offer.getBinding().leftIcon.getVisibility());
        later(2000);
        assertEquals(View.VISIBLE, offer.getBinding().leftIcon.getVisibility());
        assertEquals(View.INVISIBLE, offer.getBinding().rightIcon.getVisibility());
    }

    @Test
    public void trialOfferShowsTrialPriceAndBuyingWithoutPaymentLeavesAppUnpaid() {
        PremiumActivityTrial offer = open(PremiumActivityTrial.class, "Splash");
        // The trial period and the store price are joined into one text, with P3D shown as 3 days
        // free.
        assertEquals("3 days free, then $2.99 / week", offer.getBinding().priceText.getText().toString());
        offer.getBinding().primaryAction.performClick();
        idle();
        // weekly_trial was not marked paid, so the flow ends without premium, the screen stays
        // open and nothing is started.
        assertFalse(premium());
        assertFalse(offer.isFinishing());
        assertNull(shadowOf(offer).getNextStartedActivity());
    }

    @Test
    public void confirmedPurchaseIsAcknowledgedSetsPremiumAndMovesOn() {
        NewWeeklyPremiumActivity offer = open(NewWeeklyPremiumActivity.class, "Splash");
        assertFalse(premium());
        // Marking weekly as paid lets the click complete: the purchase is acknowledged, premium is
        // set and the navigation screen opens.
        BillingClient.markPaidByTest("weekly");
        offer.getBinding().primaryAction.performClick();
        idle();
        assertTrue(BillingClient.isAcknowledgedForTest("weekly"));
        assertTrue(premium());
        assertOpened(offer, ActivityNavigation.class, "Splash");
    }

    @Test
    public void purchaseTheStoreAlreadyHasIsRestored() {
        BillingClient.markPaidByTest("weekly_trial");
        // Opening from settings with weekly_trial already paid sets premium without any click.
        open(PremiumActivityTrial.class, "settings");
        assertTrue(premium());
    }

    @Test
    public void closingFromSplashGoesOnToLanguageScreen() {
        prefs.edit().putBoolean("setLocalizeFirstTime", true).commit();
        NewWeeklyPremiumActivity offer = open(NewWeeklyPremiumActivity.class, "Splash");
        // The tertiary action closes this offer; with setLocalizeFirstTime true it leads to the
        // language screen, again with From Splash.
        offer.getBinding().tertiaryAction.performClick();
        assertOpened(offer, LocalizeActivity.class, "Splash");
    }

    @Test
    public void closingFromCallerReturnsOkWithoutPremium() {
        PremiumActivityTrial offer = open(PremiumActivityTrial.class, "caller");
        // For the caller entry the trial's secondary action closes the screen with RESULT_OK and
        // leaves premium off.
        offer.getBinding().secondaryAction.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(offer).getResultCode());
        assertTrue(offer.isFinishing());
        assertFalse(premium());
    }
}
