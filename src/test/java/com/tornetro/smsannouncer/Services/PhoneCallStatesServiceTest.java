/*
 * Tests PhoneCallStatesService under Robolectric by driving the shadow TelephonyManager through
 * ringing, off-hook and idle states. setUp grants phone and contacts permissions, installs
 * Contacts as the contacts provider, and switches call announcing on with the texts said before
 * and after the caller. It then creates and starts the service. call changes the state and waits
 * for the service's speak thread, spoken reads every text the service's engine said, and wait
 * moves the main looper clock so that repeated announcements become due.
 */
package com.tornetro.smsannouncer.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.tornetro.smsannouncer.FlashAlertTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallStatesServiceTest {
    /** The contacts provider: 5551234 is Ann Lee, every other number is no contact. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any lookup whose last path segment is 5551234 with one row, its single value Ann
         * Lee in the first requested column; any other number gets an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("5551234")) cursor.addRow(new Object[]{"Ann Lee"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;
    private SharedPreferences prefs;
    private PhoneCallStatesService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        // com.android.contacts is the contacts authority, so the service's name lookups are
        // answered by Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        prefs = AppPreferences.getInstance(app).prefs;
        // clear() drops state from earlier tests; the two texts frame the caller's name or number
        // in each sentence.
        prefs.edit().clear().putBoolean("CallActive", true).putString("text_before_edit_text", "Call from")
                .putString("text_after_edit_text", "is calling").commit();
        service = Robolectric.buildService(PhoneCallStatesService.class).create().startCommand(0, 1).get();
    }

    private void call(int state, String number) throws InterruptedException {
        // The shadow reports the new state and number to the listeners registered with it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        // speakThread is joined when present, so speech started by the state change has finished
        // before the caller asserts.
        if (service.speakThread != null) service.speakThread.join();
    }

    private List<String> spoken() {
        return shadowOf(service.tts).getSpokenTextList();
    }

    private void wait(int millis) {
        // Advances the main looper's clock, running each delayed task that falls due within
        // millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void runsInTheForegroundWithANotification() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertNotNull(notification.getSmallIcon());
    }

    @Test
    public void ringingContactIsAnnouncedWithTheTexts() throws Exception {
        call(TelephonyManager.CALL_STATE_RINGING, "5551234");
        // The sentence is the text before, the contact name and the text after, joined with single
        // spaces.
        assertEquals(Collections.singletonList("Call from Ann Lee is calling"), spoken());
    }

    @Test
    public void unknownNumbersFollowTheirSwitchAndText() throws Exception {
        call(TelephonyManager.CALL_STATE_RINGING, "5559999");
        // With the UnknownNumber switch off, a number not in contacts is not announced.
        assertTrue(spoken().isEmpty());

        prefs.edit().putBoolean("UnknownNumber", true).commit();
        call(TelephonyManager.CALL_STATE_RINGING, "5559999");
        prefs.edit().putString("UnknownNumber_box_edit_text", "an unknown number").commit();
        // With the switch on the number is said; once UnknownNumber_box_edit_text is set, its text
        // replaces the number.
        call(TelephonyManager.CALL_STATE_RINGING, "5559999");
        assertEquals(Arrays.asList("Call from 5559999 is calling", "Call from an unknown number is calling"), spoken());
    }

    @Test
    public void nothingIsSaidWhenTheAnnouncerIsOff() throws Exception {
        prefs.edit().putBoolean("CallActive", false).commit();
        call(TelephonyManager.CALL_STATE_RINGING, "5551234");
        assertTrue(spoken().isEmpty());
    }

    @Test
    public void announcementRepeatsAsOftenAndAsFarApartAsChosen() throws Exception {
        // With 3 Times and 2 Seconds the first sentence comes at once and the second exactly at
        // 2000 ms, with none yet at 1999. The third comes after 2000 more, and none follow even 10
        // s later.
        prefs.edit().putString("time_TextCompelete", "3 Times").putString("secondTextcompelete", "2 Seconds").commit();
        call(TelephonyManager.CALL_STATE_RINGING, "5551234");
        assertEquals(1, spoken().size());
        wait(1999);
        assertEquals(1, spoken().size());
        wait(1);
        assertEquals(2, spoken().size());
        wait(2000);
        wait(10000);
        assertEquals(3, spoken().size());
    }

    @Test
    public void answeringOrEndingTheCallStopsTheAnnouncement() throws Exception {
        prefs.edit().putString("time_TextCompelete", "3 Times").commit();
        call(TelephonyManager.CALL_STATE_RINGING, "5551234");
        // Answering stops the engine, clears speaking and cancels the pending repeats, so one
        // sentence stays after 5 s.
        call(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertTrue(shadowOf(service.tts).isStopped());
        assertFalse(service.speaking);
        wait(5000);
        assertEquals(1, spoken().size());

        call(TelephonyManager.CALL_STATE_IDLE, null);
        // A second ring after idle is spoken once, and going idle stops its repeats too, giving
        // two in total.
        call(TelephonyManager.CALL_STATE_RINGING, "5551234");
        call(TelephonyManager.CALL_STATE_IDLE, null);
        wait(5000);
        assertEquals(2, spoken().size());
    }

    @Test
    public void vibrateModeNeedsTheVibrateSwitch() throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        call(TelephonyManager.CALL_STATE_RINGING, "5551234");
        assertTrue(spoken().isEmpty());
        prefs.edit().putBoolean("vibrate", true).commit();
        call(TelephonyManager.CALL_STATE_RINGING, "5551234");
        assertEquals(1, spoken().size());
    }

    @Test
    public void incomingCallBlinksTheLightWhenSwitchedOn() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        List<Boolean> torch = FlashAlertTest.torchModes(app);
        // BlinkTime 2 sets the flash thread's blink count to 2, seen as the torch going on and off
        // twice; afterwards torchOn is false and camera 0 is off.
        prefs.edit().putBoolean("setIncoming", true).putString("BlinkTime", "2").commit();
        call(TelephonyManager.CALL_STATE_RINGING, "5551234");
        assertEquals(2, service.flashThread.blinks);
        service.flashThread.join(5000);
        assertEquals(List.of(true, false, true, false), torch);
        assertFalse(service.torchOn);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
