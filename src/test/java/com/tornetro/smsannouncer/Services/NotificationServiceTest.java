/*
 * Tests how NotificationService turns posted notifications into speech and torch blinks. prefs
 * empties the app's settings file, stores SMS_APP as the SMS package and switches the given keys
 * on. post builds a notification with a title and text, hands it to onNotificationPosted and
 * reports what a newly created TextToSpeech speaks. Each test toggles one switch at a time between
 * posts and checks the sentence or null.
 */
package com.tornetro.smsannouncer.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;

import com.tornetro.smsannouncer.FlashAlertTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;

import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /**
     * Package stored as package_name, the app whose notifications are read as SMS.
     */
    public static final String SMS_APP = "com.example.sms";
    private NotificationService service;
    private SharedPreferences prefs;

    /** The settings file the app reads, emptied, with the dashboard's default SMS app stored. */
    public static SharedPreferences prefs(String... onKeys) {
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        SharedPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences;
        // clear() wipes every switch left by an earlier call, so only package_name and the listed
        // keys remain set.
        prefs.edit().clear().putString("package_name", SMS_APP).commit();
        for (String key : onKeys) {
            prefs.edit().putBoolean(key, true).commit();
        }
        return prefs;
    }

    /** Posts a notification and lets the speech engine start; returns what was spoken, or null. */
    public static String post(NotificationService service, String pkg, String title, String text) {
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Notification notification = new Notification();
        // android.title and android.text are the extras keys Notification uses for its title and
        // text, which the service reads as sender and body.
        notification.extras.putString("android.title", title);
        notification.extras.putString("android.text", text);
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, 0L));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // An unchanged last instance means the service made no engine for this notification,
        // reported as null.
        if (tts == before) {
            return null;
        }
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    @Before
    public void setUp() {
        prefs = prefs("SmsActive");
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    private void set(String key, boolean on) {
        prefs.edit().putBoolean(key, on).commit();
    }

    @Test
    public void smsIsSpokenWithSenderAndBody() {
        set("read_message_content", true);
        // With read_message_content on, the body follows the sender; with it off, only the sender
        // is said.
        assertEquals("message from Ann See you at 6", post(service, SMS_APP, "Ann", "See you at 6"));
        set("read_message_content", false);
        assertEquals("message from Ann", post(service, SMS_APP, "Ann", "See you at 6"));
    }

    @Test
    public void numberIsReadOnlyWithUnknownNumberSwitch() {
        // An all-digit title is not read by default; read_message_content says the body in its
        // place, and UnknownNumber1 says the digits.
        assertNull(post(service, SMS_APP, "5551234", "Hi"));
        set("read_message_content", true);
        assertEquals("message from Hi", post(service, SMS_APP, "5551234", "Hi"));
        set("read_message_content", false);
        set("UnknownNumber1", true);
        assertEquals("message from 5551234", post(service, SMS_APP, "5551234", "Hi"));
        set("UnknownNumber1", false);
        // two digits or a leading "+" are not taken for a number
        assertEquals("message from 12", post(service, SMS_APP, "12", "Hi"));
        assertEquals("message from +4412", post(service, SMS_APP, "+4412", "Hi"));
    }

    @Test
    public void nothingIsSpokenWhenOffOrFiltered() {
        // Each of these is dropped: a package other than the SMS app, a new-messages count, the
        // running-status title, the stop hint text, and then any message once SmsActive is off.
        assertNull(post(service, "com.other.app", "Ann", "Hi"));
        assertNull(post(service, SMS_APP, "Ann", "2 new messages"));
        assertNull(post(service, SMS_APP, " Messaging is running", "Hi"));
        assertNull(post(service, SMS_APP, "Ann", "Tap for more information or to stop the app."));
        set("SmsActive", false);
        assertNull(post(service, SMS_APP, "Ann", "Hi"));
    }

    @Test
    public void vibrateModeNeedsTheVibrateSwitch() {
        service.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertNull(post(service, SMS_APP, "Ann", "Hi"));
        set("vibrate1", true);
        assertEquals("message from Ann", post(service, SMS_APP, "Ann", "Hi"));
    }

    @Test
    public void silentModeSpeaksNothing() {
        service.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertNull(post(service, SMS_APP, "Ann", "Hi"));
    }

    @Test
    public void whatsAppReadsItsOwnSwitchesAndFilters() {
        set("read_message_content", true);
        assertNull(post(service, "com.whatsapp", "Ann", "Hi"));
        // prefs resets the file, so the read_message_content set above is gone and only the two
        // WhatsApp switches are on.
        prefs("Whats_app_active", "read_message_content_whatsapp");
        assertEquals("message from Ann Hi", post(service, "com.whatsapp", "Ann", "Hi"));
        // Dropped for WhatsApp: a group title with a colon, a photo, the app's own checking status
        // and a missed call.
        assertNull(post(service, "com.whatsapp", "Family: Ann", "Hi"));
        assertNull(post(service, "com.whatsapp", "Ann", "Photo"));
        assertNull(post(service, "com.whatsapp", "WhatsApp", "Checking for new messages"));
        assertNull(post(service, "com.whatsapp", "Ann", "Missed voice call"));
    }

    @Test
    public void smsBlinksTheTorchTwiceWhenFlashIsOn() throws Exception {
        CameraManager cameras = service.getSystemService(CameraManager.class);
        // Read below as the sequence of torch states set during the test, true meaning on.
        List<Boolean> torch = FlashAlertTest.torchModes(service);
        post(service, SMS_APP, "Ann", "Hi");
        // Without setIncomingSMS no flash thread is started.
        assertNull(service.flashThread);
        set("setIncomingSMS", true);
        post(service, SMS_APP, "Ann", "Hi");
        // Waits up to 5 s for the two blinks, on and off twice, after which camera 0 must be left
        // off.
        service.flashThread.join(5000);
        assertEquals(List.of(true, false, true, false), torch);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
