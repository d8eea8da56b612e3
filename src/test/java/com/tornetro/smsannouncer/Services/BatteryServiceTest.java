/*
 * Tests BatteryService under Robolectric. Each test starts with battery announcing switched on, 60
 * stored as battery_per, and a service that has been created and started. Battery levels reach the
 * service as ACTION_BATTERY_CHANGED broadcasts, and spokenAt reports what, if anything, a new
 * TextToSpeech instance speaks for one. Other tests cover the foreground notification, the on/off
 * switch and the Timer the service keeps.
 */
package com.tornetro.smsannouncer.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    private BatteryService service;

    @Before
    public void setUp() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear()
                .putBoolean("battery_active", true).putString("battery_per", "60").commit();
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        service = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1).get();
    }

    /** Sends a battery level and returns what the service says to it, or null. */
    private String spokenAt(int level) {
        // Silence is inferred when no engine exists or the last one is the same as before the
        // broadcast, so only an engine created for this broadcast counts.
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null || tts == before) {
            return null;
        }
        // Sends SUCCESS to the engine's init listener so the service's speech runs, then reads its
        // last spoken text.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void runsInTheForegroundWithAnIcon() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertNotNull(notification.getSmallIcon());
    }

    @Test
    public void fullAndLowAreAnnounced() {
        assertEquals("Dear your battery is full please unplug the charger", spokenAt(100));
        assertEquals("Dear your battery is low please recharge the phone", spokenAt(20));
        // 100 and 20 get fixed sentences, and 60, the level stored as battery_per, is spoken with
        // the number itself.
        assertEquals("Dear your battery is60percentage", spokenAt(60));
    }

    @Test
    public void aLevelIsAnnouncedOnceAndOthersAreNot() {
        assertNotNull(spokenAt(100));
        // Repeating 100 says nothing the second time, and 55 is neither full, low nor the stored
        // level.
        assertNull(spokenAt(100));
        assertNull(spokenAt(55));
    }

    @Test
    public void switchedOffItStaysSilent() {
        // Once switched off after the service started, later broadcasts are ignored.
        AppPreferences.getInstance(service).prefs.edit().putBoolean("battery_active", false).commit();
        assertNull(spokenAt(100));
    }

    @Test
    public void switchedOffItStaysInTheBackground() {
        AppPreferences.getInstance(service).prefs.edit().putBoolean("battery_active", false).commit();
        // A service created without a start command while the switch is off posts no foreground
        // notification.
        BatteryService other = Robolectric.buildService(BatteryService.class).create().get();
        assertNull(shadowOf(other).getLastForegroundNotification());
    }

    @Test
    public void aRestartOrDestroyCancelsTheEarlierTimer() {
        ServiceController<BatteryService> controller = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
        // Each start command leaves a Timer in the timer field; both are kept so that their
        // cancellation can be checked after destroy.
        Timer first = controller.get().timer;
        Timer second = controller.startCommand(0, 2).get().timer;
        controller.destroy();
        // a cancelled timer refuses new tasks
        for (Timer timer : List.of(first, second)) {
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1000));
        }
    }
}
