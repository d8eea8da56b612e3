/*
 * Tests ActivityTorchLight under Robolectric against a shadow CameraManager that has one camera,
 * "0", with a flash unit and camera permission already granted. Tests click the light button
 * (R.id.off) and the strobe button (R.id.onOff). They check the shadow's torch mode, the drawable
 * resource behind each button and which button is enabled. They also check the seek bar's
 * visibility and the activity's blinkInterval, blinkThread and flashOff fields. open() decides
 * whether the package manager reports a camera flash before the activity is built.
 */
package com.tornetro.smsannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.tornetro.smsannouncer.Activity.ActivityTorchLight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TorchLightTest {
    private Application app;
    private CameraManager cameras;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cameras = app.getSystemService(CameraManager.class);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The flash flag makes camera "0" able to run a torch.
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        // Granting CAMERA ahead of time means the activity starts with the permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private ActivityTorchLight open(boolean hasFlash) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, hasFlash);
        ActivityTorchLight activity = Robolectric.buildActivity(ActivityTorchLight.class).setup().get();
        // Runs the tasks the activity posted while starting, so the views are settled before the
        // test clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int iconOf(ActivityTorchLight activity, int id) {
        // Compares the resource id the drawable was loaded from, not the drawable object, so the
        // check works against R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lightButtonTurnsTheTorchOnAndOff() {
        ActivityTorchLight activity = open(true);
        activity.findViewById(R.id.off).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_light_on, iconOf(activity, R.id.off));
        // While the light is on, the strobe button is disabled, and the reverse holds at 284.
        assertFalse(activity.findViewById(R.id.onOff).isEnabled());

        activity.findViewById(R.id.off).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_light_off, iconOf(activity, R.id.off));
        assertTrue(activity.findViewById(R.id.onOff).isEnabled());
    }

    @Test
    public void blinkingTogglesTheTorchAndStopLeavesItOff() throws Exception {
        // Blinking runs on its own thread in real time, so the test counts torch changes with a
        // latch. Three changes show the torch is toggled repeatedly, not just switched once. At
        // progress 100 the step is 400 ms, so three changes fit well inside the 5 second wait.
        CountDownLatch changes = new CountDownLatch(3);
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                changes.countDown();
            }
        }, null);
        ActivityTorchLight activity = open(true);
        ((SeekBar) activity.findViewById(R.id.seekArc)).setProgress(100);

        activity.findViewById(R.id.onOff).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekArc).getVisibility());
        assertEquals(R.drawable.ic_strobe_on, iconOf(activity, R.id.onOff));
        assertFalse(activity.findViewById(R.id.off).isEnabled());
        assertTrue(changes.await(5, TimeUnit.SECONDS));

        activity.findViewById(R.id.onOff).performClick();
        // The thread is already dead when the stopping click returns, with no waiting, and the
        // torch is left off.
        assertFalse(activity.blinkThread.isAlive());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_strobe_off, iconOf(activity, R.id.onOff));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.seekArc).getVisibility());
        assertTrue(activity.findViewById(R.id.off).isEnabled());
    }

    @Test
    public void withoutAFlashTheUserIsTold() {
        ActivityTorchLight activity = open(false);
        activity.findViewById(R.id.off).performClick();
        // With no flash feature reported, the click only shows this toast and flashOff remains
        // true.
        assertEquals("LED Not Available", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.flashOff);
    }

    @Test
    public void seekBarSetsTheBlinkSpeed() {
        ActivityTorchLight activity = open(true);
        SeekBar seekBar = activity.findViewById(R.id.seekArc);
        // The progress-to-interval mapping is stepwise: 100 gives 400 ms, 55 gives 800 ms, 11
        // gives 1200 ms, and 10 gives 1300 ms. So the slowest step begins between 10 and 11.
        seekBar.setProgress(100);
        assertEquals(400L, activity.blinkInterval);
        seekBar.setProgress(55);
        assertEquals(800L, activity.blinkInterval);
        seekBar.setProgress(11);
        assertEquals(1200L, activity.blinkInterval);
        seekBar.setProgress(10);
        assertEquals(1300L, activity.blinkInterval);
    }

    @Test
    public void grantedCameraReopensTheScreen() {
        ActivityTorchLight activity = open(true);
        // Request code 2 with CAMERA granted makes the activity start a new ActivityTorchLight and
        // finish itself.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityTorchLight.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
