/*
 * Robolectric tests drive the battery screen through its views and check what it shows, what it
 * stores in AppPreferences and what it starts. Each test gets a fresh activity built in setUp
 * after the preference store is cleared, so stored values never carry over between tests. The
 * first test follows data end to end. A picked level is saved, the switch starts BatteryService,
 * and a battery broadcast reaches that service. The test then checks the phrase the speech engine
 * is asked to speak.
 */
package com.tornetro.smsannouncer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.BatteryService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ActivityBatteryTest {
    private ActivityBattery activity;

    @Before
    public void setUp() {
        // Cleared before the activity is built, because the screen reads battery_per and
        // battery_active while it sets up; commit rather than apply makes the clear finish before
        // that read.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
        // Registers the UK locale as available in the shadow speech engine, so a language check on
        // that locale succeeds when the service's engine asks.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        activity = Robolectric.buildActivity(ActivityBattery.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the key was never written, which blankLevelIsNotStored relies on.
     */
    private String prefs(String key) {
        return AppPreferences.getInstance(activity).prefs.getString(key, null);
    }

    @Test
    public void pickedLevelIsSpokenOnceTheAnnouncerIsOn() {
        activity.findViewById(R.id.level_row).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the 50% item, the same path a tap on that
        // item would take.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.level_50));
        assertEquals("50%", text(R.id.percent_text));
        assertEquals("50", prefs("battery_per"));

        activity.findViewById(R.id.batteryActive).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run the started service on its own, so the test builds it from the
        // captured intent and sends a start command; without this nothing would react to the
        // broadcast below.
        Robolectric.buildService(BatteryService.class, started).create().startCommand(0, 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50));
        // Runs queued main-thread work so the broadcast is delivered before the engine is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test reports a successful init itself, and only then is speech checked; the phrase
        // is matched exactly, spacing included, so any change to its wording must update this
        // line.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Dear your battery is50percentage", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void switchShowsAndStoresTheAnnouncerState() {
        activity.findViewById(R.id.batteryActive).performClick();
        assertTrue(AppPreferences.getInstance(activity).prefs.getBoolean("battery_active", false));
        activity.findViewById(R.id.batteryActive).performClick();
        // With a default of true the flag still reads false, so the second click wrote false
        // rather than leaving the key unset, and the icon switches to the disabled drawable.
        assertEquals(false, AppPreferences.getInstance(activity).prefs.getBoolean("battery_active", true));
        assertEquals(R.drawable.ic_disable_activate,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.ic_activate)).getDrawable())
                        .getCreatedFromResId());
    }

    @Test
    public void screenShowsTheSentBatteryState() {
        // Level 45 on a scale of 50 is expected as 90% (45 * 100 / 50), voltage 4200 millivolts as
        // 4.2 V, and temperature 315 tenths of a degree as 31.5 C, with 31.5 * 9 / 5 + 32 = 88.7
        // F.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        // Delivers the broadcast on the main looper before any text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("90%", text(R.id.level_text));
        assertEquals("CHARGING", text(R.id.status_text));
        assertEquals("USB", text(R.id.plugged_text));
        assertEquals("Good", text(R.id.health_text));
        assertEquals("Li-ion", text(R.id.technology_text));
        assertEquals("4.2 V", text(R.id.voltage_text));
        assertEquals("31.5 C / 88.7 F", text(R.id.temperature_text));
    }

    @Test
    public void typedLevelIsStoredAndTheSectionCloses() {
        View section = activity.findViewById(R.id.percent_layout);
        activity.findViewById(R.id.ic_arrow_percent).performClick();
        assertEquals(View.VISIBLE, section.getVisibility());

        ((EditText) activity.findViewById(R.id.percent_input)).setText("35");
        activity.findViewById(R.id.percent_save).performClick();
        assertEquals("35", prefs("battery_per"));
        assertEquals("35%", text(R.id.percent_text));
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, section.getVisibility());
        // Tapping the arrow again after a save reopens the section, so saving closes it without
        // breaking the toggle.
        activity.findViewById(R.id.ic_arrow_percent).performClick();
        assertEquals(View.VISIBLE, section.getVisibility());
    }

    @Test
    public void blankLevelIsNotStored() {
        ((EditText) activity.findViewById(R.id.percent_input)).setText("  ");
        activity.findViewById(R.id.percent_save).performClick();
        assertEquals(null, prefs("battery_per"));
        assertEquals(activity.getString(R.string.text_field_is_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backArrowClosesTheScreen() {
        activity.findViewById(R.id.ic_arrow).performClick();
        assertTrue(activity.isFinishing());
    }
}
