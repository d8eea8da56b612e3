/*
 * Drives the messaging-app alert screen with Robolectric and checks three things: its switches
 * write the preference keys that NotificationServiceTest.prefs() exposes, the activation icon
 * swaps, and the premium row and back arrow leave the screen. setUp clears the PrefHelper
 * preferences and the shared interstitial before building the activity, so each test starts as a
 * fresh install in which the screen loads the bundled placement id. The first test then builds a
 * NotificationService and posts a notification through NotificationServiceTest.post to confirm
 * that the stored switches make it speak.
 */
package com.tornetro.smsannouncer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.tornetro.smsannouncer.Billing.PremiumActivity;
import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.NotificationService;
import com.tornetro.smsannouncer.Services.NotificationServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.announcer.app.ads.InterstitialHolder;
import helper.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class ActivityWhatsAppTest {
    private SharedPreferences prefs;
    private ActivityWhatsApp activity;

    @Before
    public void setUp() {
        prefs = NotificationServiceTest.prefs();
        PrefHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().clear().commit();
        // Cleared before the activity is built, so the placement-id assertion sees the ad this
        // screen created and not one left by an earlier test.
        InterstitialHolder.interstitialAd = null;
        activity = Robolectric.buildActivity(ActivityWhatsApp.class).setup().get();
    }

    /**
     * Returns the drawable resource the activation icon was created from, so tests tell the on and
     * off icons apart by resource id.
     */
    private int activeIcon() {
        ImageView icon = activity.findViewById(R.id.ic_activate_whats_app);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesStoreTheKeysTheServiceReads() {
        // a fresh install: the bundled id
        assertEquals(activity.getString(R.string.caller_facebook_Interstitial_three),
                InterstitialHolder.interstitialAd.getPlacementId());
        activity.findViewById(R.id.Whats_app_Active).performClick();
        activity.findViewById(R.id.What_app_read_message_content).performClick();
        assertTrue(prefs.getBoolean("Whats_app_active", false));
        assertTrue(prefs.getBoolean("Whats_app_activetemp", false));
        assertEquals(R.drawable.ic_activate, activeIcon());
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // With the active and read-content switches on, the spoken line joins sender and body:
        // sender Ann and body Hi give the expected text.
        assertEquals("message from Ann Hi", NotificationServiceTest.post(service, "com.whatsapp", "Ann", "Hi"));
        activity.findViewById(R.id.Whats_app_vibrate).performClick();
        activity.findViewById(R.id.Whats_app_UnknownNumber).performClick();
        assertTrue(prefs.getBoolean("vibrate_mode_whats_app", false));
        assertTrue(prefs.getBoolean("Unknown_number_whats_app", false));
        // A second click on the active switch turns it off again, flipping both the stored key and
        // the icon.
        activity.findViewById(R.id.Whats_app_Active).performClick();
        assertFalse(prefs.getBoolean("Whats_app_active", true));
        assertEquals(R.drawable.ic_disable_activate, activeIcon());
    }

    @Test
    public void premiumRowOpensTheOfferAndBackWithoutAnAdCloses() {
        activity.findViewById(R.id.ic_premium).performClick();
        assertEquals(PremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ic_arrow).performClick();
        assertTrue(activity.isFinishing());
    }
}
