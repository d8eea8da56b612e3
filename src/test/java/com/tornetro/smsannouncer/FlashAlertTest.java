/*
 * Tests the flash alert screen, and the torch blinking driven by the call and notification
 * services, under Robolectric. The screen's switches write keys to AppPreferences and swap icons,
 * its popup stores the blink count, and it requests the camera permission on open. torchModes
 * installs a camera with a flash and records every torch change. The service tests compare that
 * exact on-and-off sequence after joining the service's flashThread. setUp clears both the
 * AppPreferences and PrefHelper stores so each test starts with no stored switches.
 */
package com.tornetro.smsannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tornetro.smsannouncer.Activity.ActivityFlashAlert;
import com.tornetro.smsannouncer.Services.NotificationService;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import helper.PrefHelper;
import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class FlashAlertTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app).prefs;
        prefs.edit().clear().commit();
        PrefHelper.getInstance(app).preferences.edit().clear().commit();
    }

    private ActivityFlashAlert open() {
        ActivityFlashAlert activity = Robolectric.buildActivity(ActivityFlashAlert.class).setup().get();
        // Idling runs any work the screen posted during setup before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int iconOf(ActivityFlashAlert activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesStoreTheirKeysAndSwapIcons() {
        ActivityFlashAlert activity = open();
        // On a cleared store the call icon starts as the disabled drawable.
        assertEquals(R.drawable.ic_disaable_call, iconOf(activity, R.id.ic_disaable_call));

        // The incoming-call switch writes two keys, setIncoming and setIncoming1, both true.
        activity.findViewById(R.id.Incoming_Call).performClick();
        assertTrue(prefs.getBoolean("setIncoming", false));
        assertTrue(prefs.getBoolean("setIncoming1", false));
        assertEquals(R.drawable.ic_incoming_call, iconOf(activity, R.id.ic_disaable_call));

        activity.findViewById(R.id.IncomingSMS).performClick();
        assertTrue(prefs.getBoolean("setIncomingSMS", false));
        assertEquals(R.drawable.ic_incoming_message, iconOf(activity, R.id.ic_disaable_message));
        // A second click writes false, which the check's default of true makes visible.
        activity.findViewById(R.id.IncomingSMS).performClick();
        assertFalse(prefs.getBoolean("setIncomingSMS", true));
        assertEquals(R.drawable.ic_disaable_message, iconOf(activity, R.id.ic_disaable_message));
    }

    @Test
    public void chosenBlinkCountIsStoredAndShown() {
        ActivityFlashAlert activity = open();
        // With no stored BlinkTime the label shows 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.blink_time)).getText().toString());

        activity.findViewById(R.id.ic_blink_time).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem three = popup.getMenu().findItem(R.id.three);
        // The popup listener is invoked directly with the three item, as a user choice would be,
        // and must return true to report it handled.
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(three));

        assertEquals("3", prefs.getString("BlinkTime", null));
        assertEquals("3", ((TextView) activity.findViewById(R.id.blink_time)).getText().toString());
        // A freshly opened screen shows 3 as well, so the label is read back from the stored
        // value.
        assertEquals("3", ((TextView) open().findViewById(R.id.blink_time)).getText().toString());
    }

    @Test
    public void asksForTheCameraAndCloses() {
        ActivityFlashAlert activity = open();
        // Opening the screen requests CAMERA with request code 0.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        activity.findViewById(R.id.ic_arrow).performClick();
        assertTrue(activity.isFinishing());

        ActivityFlashAlert second = open();
        second.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    /** A camera with a flash; the list records each torch change. */
    public static List<Boolean> torchModes(Context context) {
        // Registers camera 0 with FLASH_INFO_AVAILABLE set so the code under test finds a flash
        // unit.
        CameraManager cameras = context.getSystemService(CameraManager.class);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        // A copy-on-write list lets the test read the modes while the flashing thread may still
        // append.
        List<Boolean> modes = new CopyOnWriteArrayList<>();
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // Each torch change appends its new state, so one blink records true then false.
                modes.add(enabled);
            }
        }, null);
        return modes;
    }

    @Test
    public void callFlashAloneStartsTheCallServiceWhichBlinksAndSaysNothing() throws Exception {
        List<Boolean> modes = torchModes(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With no flash switch on, building and destroying the screen starts no service.
        Robolectric.buildActivity(ActivityFlashAlert.class).setup().destroy();
        assertNull(shadowOf(app).getNextStartedService());

        ActivityController<ActivityFlashAlert> screen = Robolectric.buildActivity(ActivityFlashAlert.class).setup();
        screen.get().findViewById(R.id.Incoming_Call).performClick();
        // Destroying the screen after the call switch is on starts PhoneCallStatesService, and
        // that intent is used to build the service itself.
        screen.pause().stop().destroy();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PhoneCallStatesService.class.getName(), started.getComponent().getClassName());

        PhoneCallStatesService service = Robolectric.buildService(PhoneCallStatesService.class, started)
                .create().startCommand(0, 1).get();
        // Ringing from 5551234 triggers the flash; join waits up to 5 seconds for flashThread to
        // finish.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        service.flashThread.join(5000);
        // One blink is expected, on then off, and the text-to-speech engine must have spoken
        // nothing.
        assertEquals(List.of(true, false), modes);
        assertTrue(shadowOf(service.tts).getSpokenTextList().isEmpty());
    }

    @Test
    public void smsFlashBlinksTheTorchAndLeavesItOff() throws Exception {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        List<Boolean> modes = torchModes(app);
        // setIncomingSMS is stored directly, without the screen, before the service is built.
        prefs.edit().putBoolean("setIncomingSMS", true).commit();

        NotificationService service = Robolectric.buildService(NotificationService.class).get();
        // The service is built without create and startFlashing is called directly; joining
        // flashThread for up to 5 seconds waits for the whole sequence.
        service.startFlashing();
        service.flashThread.join(5000);

        // Two blinks are recorded, on, off, on, off, and the torch of camera 0 ends off.
        assertEquals(List.of(true, false, true, false), modes);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
