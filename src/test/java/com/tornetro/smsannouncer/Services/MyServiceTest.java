/*
 * Checks that MyService releases its speech engine. onHandleIntent is called directly with a
 * battery-changed intent reporting a present battery at level 100 of scale 100. After the service
 * is destroyed, the TextToSpeech held in its tts field must be shut down.
 */
package com.tornetro.smsannouncer.Services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    @Test
    public void theFullChargeEngineIsShutDownWithTheService() {
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
        controller.get().onHandleIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        controller.destroy();
        assertTrue(shadowOf(controller.get().tts).isShutdown());
    }
}
