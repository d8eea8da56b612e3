/*
 * Robolectric tests drive the dashboard and check which screen each tile starts, which permissions
 * it asks for and with what request codes, and which dialogs it shows. State lives in two
 * preference stores, Myapp.prefs for premium and rating-dialog keys and AppPreferences for device
 * and per-feature keys, and both are cleared before each test. Tests seed those stores or grant
 * permissions before open because the dashboard reads them as it sets up. The click helper idles
 * the main looper after each tap. Launches are then read back from the activity's shadow, and
 * permission and offer results are fed in by hand.
 */
package com.tornetro.smsannouncer.Activity;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.NavigationActionListener;
import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ActivityNavigationTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String CONTACTS = Manifest.permission.READ_CONTACTS;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences appPrefs;

    @Before
    public void clearPrefs() {
        // Both stores are emptied so no earlier test's premium flag, rating-dialog value or
        // request count changes what this test's dashboard shows.
        Myapp.prefs.preferences.edit().clear().commit();
        appPrefs = AppPreferences.getInstance(app).prefs;
        appPrefs.edit().clear().commit();
    }

    private ActivityNavigation open() {
        return Robolectric.buildActivity(ActivityNavigation.class).setup().get();
    }

    private static void click(View view) {
        // Idles the main looper after every click so posted work, such as dialog handling or a
        // launch, runs before the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the dashboard and returns the class name of the screen it started, if any. */
    private static String tap(Activity activity, int id) {
        click(activity.findViewById(id));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started or the intent has no component, as when the tap asks for a
        // permission or starts an intent by action only.
        return started == null || started.getComponent() == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void ungatedTilesOpenTheirScreens() {
        ActivityNavigation activity = open();
        assertEquals(SettingsActivity.class.getName(), tap(activity, R.id.settings));
        assertEquals(ActivityBattery.class.getName(), tap(activity, R.id.battery));
        // Checked on its own because the offer's intent carries a From extra naming the dashboard.
        click(activity.findViewById(R.id.premium));
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWeeklyPremiumActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("dashboard", offer.getStringExtra("From"));
    }

    @Test
    public void grantedTilesOpenTheirScreens() {
        // Granted before open, so these tiles launch directly with no request.
        shadowOf(app).grantPermissions(CAMERA, CONTACTS);
        ActivityNavigation activity = open();
        assertEquals(ActivityFlashAlert.class.getName(), tap(activity, R.id.flashAlert));
        assertEquals(ActivityTorchLight.class.getName(), tap(activity, R.id.touchLight));
        assertEquals(ActivityPhoneContact.class.getName(), tap(activity, R.id.phoneContact));
    }

    @Test
    public void tilesAskTheirPermissionAndOpenOnGrant() {
        ActivityNavigation activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // Read by index: tile i asks for asked[i] under code codes[i] and, on a granted result,
        // starts screens[i]; for i = 2 the phoneContact tile uses code 10 and READ_CONTACTS, then
        // opens ActivityPhoneContact.
        int[] codes = {0, 1, 10};
        int[] tiles = {R.id.flashAlert, R.id.touchLight, R.id.phoneContact};
        String[] asked = {CAMERA, CAMERA, CONTACTS};
        Class<?>[] screens = {ActivityFlashAlert.class, ActivityTorchLight.class, ActivityPhoneContact.class};
        for (int i = 0; i < 3; i++) {
            assertNull(tap(activity, tiles[i]));
            assertEquals(codes[i], shadow.getLastRequestedPermission().requestCode);
            assertArrayEquals(new String[]{asked[i]}, shadow.getLastRequestedPermission().requestedPermissions);
            // Only this callback reports the grant; the shadow still holds the permission as not
            // granted, so the launch follows from the result itself.
            activity.onRequestPermissionsResult(codes[i], new String[]{asked[i]}, new int[]{PERMISSION_GRANTED});
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void callerTileAsksPhoneAndContacts() {
        ActivityNavigation activity = open();
        // With neither permission held, the caller tile asks for both in one request under code 2,
        // phone state first.
        assertNull(tap(activity, R.id.caller));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{PHONE, CONTACTS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void callerTileSendsNonBuyerToOfferAndOpensCallerOnceBought() {
        shadowOf(app).grantPermissions(PHONE, CONTACTS);
        ActivityNavigation activity = open();
        ShadowActivity shadow = shadowOf(activity);

        click(activity.findViewById(R.id.caller));
        Intent offer = shadow.getNextStartedActivity();
        assertEquals(NewWeeklyPremiumActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("caller", offer.getStringExtra("From"));
        // Without premium, an OK result from the offer starts nothing.
        shadow.receiveResult(offer, Activity.RESULT_OK, new Intent());
        assertNull(shadow.getNextStartedActivity());

        click(activity.findViewById(R.id.caller));
        offer = shadow.getNextStartedActivity();
        // Premium is set between the click and the result, so the check made when the result
        // arrives now opens ActivityCaller.
        Myapp.prefs.setPremium(true);
        shadow.receiveResult(offer, Activity.RESULT_OK, new Intent());
        assertEquals(ActivityCaller.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyerSkipsOfferAndRatingAndSeesNoPremiumIcon() {
        // getRatingDialog 1 shows the thumbs dialog to other users, as the thumbs test proves; a
        // buyer sees no dialog and no premium tile, and the caller tile opens its screen directly.
        Myapp.prefs.setPremium(true);
        Myapp.prefs.preferences.edit().putInt("getRatingDialog", 1).commit();
        shadowOf(app).grantPermissions(PHONE, CONTACTS);
        ActivityNavigation activity = open();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.premium).getVisibility());
        assertEquals(ActivityCaller.class.getName(), tap(activity, R.id.caller));
    }

    @Test
    public void smsTileWithoutAccessOffersListenerSettings() {
        // An empty listener list means this app has no notification access, so the SMS tile shows
        // a dialog instead of opening.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        ActivityNavigation activity = open();
        assertNull(tap(activity, R.id.sms));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the listener settings by action and dismisses the dialog.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        // Once the setting lists this package's NotificationService, the same activity opens
        // SMSAlertSettingsActivity, so access is checked again on each tap.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.tornetro.smsannouncer.Services.NotificationService");
        assertEquals(SMSAlertSettingsActivity.class.getName(), tap(activity, R.id.sms));
    }

    @Test
    public void thirdDenialShowsPermissionDialogWhoseButtonsLetTheUserOut() {
        // Seeds the stored contact request count at 2 before open, the state in which a denied
        // result shows contactsDialog.
        AppPreferences.getInstance(app).setContactRequestCount(2);
        ActivityNavigation activity = open();
        ShadowActivity shadow = shadowOf(activity);
        String[] asked = {PHONE, CONTACTS};
        int[] denied = {PERMISSION_DENIED, PERMISSION_DENIED};
        tap(activity, R.id.caller);
        activity.onRequestPermissionsResult(2, asked, denied);
        assertTrue(activity.contactsDialog.isShowing());

        // Allow opens this app's details settings page by package URI; a cancelled return from
        // that page closes the dialog.
        click(activity.permissionDialogView.findViewById(R.id.txtPerAllow));
        Intent details = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        shadow.receiveResult(details, Activity.RESULT_CANCELED, null);
        assertFalse(activity.contactsDialog.isShowing());

        // A second denial shows the dialog again; Not allow closes it, after which the stored
        // count is expected to read 1.
        activity.onRequestPermissionsResult(2, asked, denied);
        assertTrue(activity.contactsDialog.isShowing());
        click(activity.permissionDialogView.findViewById(R.id.txtPerNotAllow));
        assertFalse(activity.contactsDialog.isShowing());
        assertEquals(1, AppPreferences.getInstance(app).getContactRequestCount());
    }

    @Test
    public void firstBackPressWarnsAndStays() {
        ActivityNavigation activity = open();
        // One back press only shows the exit toast and the activity keeps running.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.again_back_press_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dashboardRecordsDeviceAndDefaultSmsApp() {
        // Robolectric's telephony shadow reports this default SMS package, which opening the
        // dashboard stores under package_name, alongside the build's manufacturer and release.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        open();
        assertEquals(Build.MANUFACTURER, appPrefs.getString("MANUFACTURER", null));
        assertEquals(Build.VERSION.RELEASE, appPrefs.getString("RELEASE", null));
        assertEquals("com.example.sms", appPrefs.getString("package_name", null));
    }

    @Test
    public void thumbsDialogRatesOrSendsFeedbackThenBindsPermissionDialog() {
        // getRatingDialog 1 brings up the thumbs dialog on open; until it is answered the
        // permission dialog's allow button has no listener, and answering binds it.
        Myapp.prefs.preferences.edit().putInt("getRatingDialog", 1).commit();
        ActivityNavigation activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(activity.permissionDialogView.findViewById(R.id.txtPerAllow).hasOnClickListeners());
        click(dialog.findViewById(R.id.thumbsUp));
        // Thumbs up opens the store page for this package and closes the dialog.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(activity.permissionDialogView.findViewById(R.id.txtPerAllow).hasOnClickListeners());

        // With setFirstTimeUser false, a fresh dashboard still shows the thumbs dialog, and thumbs
        // down starts a send intent aimed at the package the assertion names.
        Myapp.prefs.preferences.edit().putBoolean("setFirstTimeUser", false).commit();
        activity = open();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.thumbsDown));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
    }

    @Test
    public void starDialogWaitsForAStarThenRates() {
        // getRatingDialog 2 shows the star dialog instead of the thumbs one.
        Myapp.prefs.preferences.edit().putInt("getRatingDialog", 2).commit();
        ActivityNavigation activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.exit_text2);
        // Rate does nothing until a star is chosen, so the dialog stays open.
        click(dialog.findViewById(R.id.exit_rateBtn));
        assertTrue(dialog.isShowing());
        // Star two shows the upset text and star five the thanks text; rating after five stars
        // opens the store page and closes the dialog.
        click(dialog.findViewById(R.id.exit_star2));
        assertEquals(app.getString(R.string.exit_upset), text.getText().toString());
        click(dialog.findViewById(R.id.exit_star5));
        assertEquals(app.getString(R.string.exit_thanks), text.getText().toString());
        click(dialog.findViewById(R.id.exit_rateBtn));
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void autoStartSettingRemembersAndCloses() {
        ActivityNavigation activity = open();
        // The test supplies and shows its own dialog so the listener has one to dismiss.
        activity.autoRestartDialog = new Dialog(activity);
        activity.autoRestartDialog.show();
        // A listener built with 8 is expected to store autorestart as true and dismiss
        // autoRestartDialog; the clicked view is passed as null.
        new NavigationActionListener(activity, 8).onClick(null);
        assertTrue(appPrefs.getBoolean("autorestart", false));
        assertFalse(activity.autoRestartDialog.isShowing());
    }
}
