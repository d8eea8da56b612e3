/*
 * Robolectric tests open the caller-announcer screen and check how its switches, text sections and
 * popup menus read and write the shared AppPreferences store. The store is cleared before each
 * test and can be seeded before open, because the screen loads its settings only while it is being
 * set up. Icons are compared by the resource file behind them, not by id. That way, two ids that
 * alias one drawable count as equal. Some tests also check that PhoneCallStatesService is started
 * and that the speech engine the activity holds speaks saved text.
 */
package com.tornetro.smsannouncer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ActivityCallerTest {
    private SharedPreferences prefs;

    @Before
    public void clearPrefs() {
        // The same store the screen reads, kept so tests can seed values before open and read them
        // back after actions.
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).prefs;
        prefs.edit().clear().commit();
    }

    private ActivityCaller open() {
        return Robolectric.buildActivity(ActivityCaller.class).setup().get();
    }

    // The image file an ImageView shows, so that a drawable and its alias compare equal.
    private String iconOf(ActivityCaller activity, int id) {
        return file(activity, shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private String file(ActivityCaller activity, int drawable) {
        // getValue with resolveRefs true follows aliases to the final resource, whose string is
        // its file path, so two ids aliasing one drawable give the same path.
        TypedValue value = new TypedValue();
        activity.getResources().getValue(drawable, value, true);
        return value.string.toString();
    }

    @Test
    public void masterSwitchOnStoresItAndStartsTheAnnouncer() {
        ActivityCaller activity = open();
        ((SwitchCompat) activity.findViewById(R.id.callActive)).performClick();

        // A single click is expected to set the flag, show the active icon and start
        // PhoneCallStatesService.
        assertTrue(AppPreferences.getInstance(activity).isCallActive());
        assertEquals(file(activity, R.drawable.ic_activate), iconOf(activity, R.id.ic_activate));
        assertEquals(PhoneCallStatesService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void opensWithTheStoredSettings() {
        // Seeded before open. No delay is stored, so the delay label is expected to fall back to 1
        // Second, and nothing is stored for unknown numbers, so that icon shows its disabled
        // drawable.
        prefs.edit().putBoolean("CallActive", true).putBoolean("vibrate", true)
                .putString("text_after_edit_text", "is calling").putString("time_TextCompelete", "2 Times").commit();
        ActivityCaller activity = open();

        assertTrue(((SwitchCompat) activity.findViewById(R.id.callActive)).isChecked());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.vibrate)).isChecked());
        assertEquals(file(activity, R.drawable.ic_vibrateblue), iconOf(activity, R.id.ic_vibrateblue));
        assertEquals(file(activity, R.drawable.ic_disable_unknownred), iconOf(activity, R.id.ic_unknownred));
        assertEquals("is calling", ((EditText) activity.findViewById(R.id.text_after_edit_text)).getText().toString());
        assertEquals("2 Times", ((TextView) activity.findViewById(R.id.time_Text)).getText().toString());
        assertEquals("1 Second", ((TextView) activity.findViewById(R.id.secondText)).getText().toString());
        // With CallActive already true, opening the screen starts the announcer service without
        // any click.
        assertEquals(PhoneCallStatesService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void savedTextIsStoredAndSpoken() {
        ActivityCaller activity = open();
        // Opens the section before the name so its edit box and save button can be used.
        activity.findViewById(R.id.before_caller_name).performClick();
        ((EditText) activity.findViewById(R.id.text_before_edit_text)).setText("Call from");
        activity.findViewById(R.id.text_before_save).performClick();

        assertEquals("Call from", prefs.getString("text_before_edit_text", null));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Saving also closes the section.
        assertEquals(View.GONE, activity.findViewById(R.id.text_before_caller_name).getVisibility());

        // The speak click comes first; the test then registers the locale and reports a successful
        // init to the engine held in activity.textToSpeech, which is when the stored text is
        // expected to be spoken.
        activity.findViewById(R.id.text_before_speeech).performClick();
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        ShadowTextToSpeech engine = shadowOf(activity.textToSpeech);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Call from", engine.getLastSpokenText());
    }

    @Test
    public void blankTextIsNotSaved() {
        ActivityCaller activity = open();
        activity.findViewById(R.id.UnknownNumber_arrow_down).performClick();
        ((EditText) activity.findViewById(R.id.UnknownNumber_box_edit_text)).setText("   ");
        // Blank text is refused: the empty-field toast shows, the key is never created and the
        // section stays open so the text can be corrected.
        activity.findViewById(R.id.UnknownNumber_box_save).performClick();

        assertEquals("The text field is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(!prefs.contains("UnknownNumber_box_edit_text"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.UnknownNumber_box).getVisibility());
    }

    @Test
    public void backArrowLeavesTheScreen() {
        ActivityCaller activity = open();
        activity.findViewById(R.id.ic_arrow).performClick();
        // Moves the main looper clock forward five seconds so any work the click posts with a
        // delay has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sectionsOpenAndClose() {
        ActivityCaller activity = open();
        View row = activity.findViewById(R.id.after_caller_name);
        // The row toggles: the first click shows the section with an up arrow, the second hides it
        // and brings back the down arrow.
        row.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_after_caller_name).getVisibility());
        assertEquals(file(activity, R.drawable.ic_arrow_up), iconOf(activity, R.id.ic_arrow_down_after));
        row.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.text_after_caller_name).getVisibility());
        assertEquals(file(activity, R.drawable.ic_arrow_down), iconOf(activity, R.id.ic_arrow_down_after));
    }

    @Test
    public void delayAndRepeatChoicesAreShownAndStored() {
        ActivityCaller activity = open();
        activity.findViewById(R.id.second).performClick();
        // performIdentifierAction fires the menu item's handler as a tap on that item would.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delay_three, 0);
        activity.findViewById(R.id.time).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.repeat_two, 0);

        assertEquals("3 Seconds", ((TextView) activity.findViewById(R.id.secondText)).getText().toString());
        assertEquals("2 Times", ((TextView) activity.findViewById(R.id.time_Text)).getText().toString());
        // 3 Seconds is stored as 3 and 2 Times as 2; the repeat choice is read back through
        // getVolume.
        assertEquals(3, AppPreferences.getInstance(activity).getDelay());
        assertEquals(2, AppPreferences.getInstance(activity).getVolume());
    }
}
