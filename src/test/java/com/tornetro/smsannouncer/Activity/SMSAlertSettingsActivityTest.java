/*
 * Checks the SMS alert settings screen with Robolectric. Each switch must write its own preference
 * key and swap its icon, the screen must restore stored switches when built, and the premium row,
 * arrow and back must navigate. Closing the screen must also restart the call service when the
 * caller alert is on. The SWITCHES table drives both switch tests, so a new row is covered by each
 * of them. The first test also builds a NotificationService and posts a text-message notification
 * to confirm that the stored switches make it speak.
 */
package com.tornetro.smsannouncer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.NotificationService;
import com.tornetro.smsannouncer.Services.NotificationServiceTest;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adstate.AdHolder;
import helper.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class SMSAlertSettingsActivityTest {
    // switch, key, icon, on-icon id, off-icon id
    private static final Object[][] SWITCHES = {
            {R.id.smsActive, "SmsActive", R.id.ic_activate, R.drawable.ic_activate, R.drawable.ic_disable_activate},
            {R.id.vibrate, "vibrate1", R.id.ic_vibrateblue, R.drawable.ic_vibrateblue, R.drawable.ic_disable_vibrateblue},
            {R.id.UnknownNumber, "UnknownNumber1", R.id.ic_unknowngreen, R.drawable.ic_unknown, R.drawable.ic_disable_unknownred},
            {R.id.read_message_content, "read_message_content", R.id.ic_messagered, R.drawable.ic_messagered, R.drawable.ic_disable_messagered},
    };
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = NotificationServiceTest.prefs();
        PrefHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().clear().commit();
        // The shared interstitial is cleared so every screen starts without an ad left by an
        // earlier test.
        AdHolder.interstitialAd = null;
    }

    /**
     * Returns the drawable resource id an icon view was created from; id is cast to Integer
     * because it comes from the Object table.
     */
    private static int icon(SMSAlertSettingsActivity activity, Object id) {
        ImageView view = activity.findViewById((Integer) id);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesStoreTheirKeysAndTheServiceSpeaks() {
        SMSAlertSettingsActivity activity = Robolectric.buildActivity(SMSAlertSettingsActivity.class).setup().get();
        // Clicking every switch from a cleared store turns each on; the row key is passed as the
        // assertion message so a failure names the switch.
        for (Object[] row : SWITCHES) {
            activity.findViewById((Integer) row[0]).performClick();
            assertTrue((String) row[1], prefs.getBoolean((String) row[1], false));
            assertEquals(row[3], icon(activity, row[2]));
        }
        // Turning SmsActive on also stores SmsActivetemp.
        assertTrue(prefs.getBoolean("SmsActivetemp", false));
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // The spoken line joins sender and body: number 5551234 and body Hi give the expected
        // text.
        assertEquals("message from 5551234 Hi",
                NotificationServiceTest.post(service, NotificationServiceTest.SMS_APP, "5551234", "Hi"));
        // A second click on each switch turns it off, bringing back the false key and the off
        // icon.
        for (Object[] row : SWITCHES) {
            activity.findViewById((Integer) row[0]).performClick();
            assertFalse((String) row[1], prefs.getBoolean((String) row[1], true));
            assertEquals(row[4], icon(activity, row[2]));
        }
    }

    @Test
    public void screenShowsTheStoredSwitches() {
        // Only two keys are stored and the others default to off, so the loop checks both states:
        // checked with the on icon for SmsActive and UnknownNumber1, unchecked with the off icon
        // for the rest.
        prefs.edit().putBoolean("SmsActive", true).putBoolean("UnknownNumber1", true).commit();
        SMSAlertSettingsActivity activity = Robolectric.buildActivity(SMSAlertSettingsActivity.class).setup().get();
        for (Object[] row : SWITCHES) {
            boolean on = prefs.getBoolean((String) row[1], false);
            assertEquals(on, ((CompoundButton) activity.findViewById((Integer) row[0])).isChecked());
            assertEquals(on ? row[3] : row[4], icon(activity, row[2]));
        }
    }

    @Test
    public void premiumRowOpensTheOfferAndArrowGoesBack() {
        SMSAlertSettingsActivity activity = Robolectric.buildActivity(SMSAlertSettingsActivity.class).setup().get();
        activity.findViewById(R.id.premium).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.ic_arrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumUserHasNoPremiumRowAndBackCloses() {
        // A premium user must not see the premium row.
        PrefHelper.getInstance(RuntimeEnvironment.getApplication()).setPremium(true);
        SMSAlertSettingsActivity activity = Robolectric.buildActivity(SMSAlertSettingsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.premium).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingRestartsTheCallerServiceWhenItIsOn() {
        // With CallActive stored, taking the screen through pause, stop and destroy must start
        // PhoneCallStatesService.
        prefs.edit().putBoolean("CallActive", true).commit();
        ActivityController<SMSAlertSettingsActivity> controller =
                Robolectric.buildActivity(SMSAlertSettingsActivity.class).setup();
        controller.pause().stop().destroy();
        assertEquals(PhoneCallStatesService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
