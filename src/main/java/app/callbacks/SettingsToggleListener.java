/*
 * Applies the caller announcer's settings switches, with kind choosing the setting. Kind 0 turns
 * the announcer on or off, 1 controls vibration, and any other kind controls announcing unknown
 * numbers. Each change is written to the SharedPreferences held by AppPreferences, and the
 * matching activity icon swaps between its on and off images. Turning the announcer on also starts
 * PhoneCallStatesService, while turning it off stops nothing here and only clears the flags.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tornetro.smsannouncer.Activity.ActivityCaller;
import com.tornetro.smsannouncer.R;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;

import preferences.AppPreferences;
import helpers.PreferenceWriter;

public final class SettingsToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public SettingsToggleListener(ActivityCaller activityCaller, int kind) {
        this.kind = kind;
        this.activity = activityCaller;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                if (isChecked) {
                    Intent intent = new Intent(this.activity, PhoneCallStatesService.class);
                    // startService only requests the start, and the flags below are committed on
                    // this thread right after.
                    this.activity.startService(intent);
                    // Each key gets its own editor and a synchronous commit, so the keys are
                    // stored one after another rather than as one atomic change.
                    SharedPreferences.Editor editor = AppPreferences.get(this.activity.getApplicationContext()).prefs.edit();
                    editor.putBoolean("CallActive", true);
                    editor.commit();
                    SharedPreferences.Editor editor2 = AppPreferences.get(this.activity.getApplicationContext()).prefs.edit();
                    editor2.putBoolean("CallActivetemp", true);
                    editor2.commit();
                    SharedPreferences.Editor editor3 = AppPreferences.get(this.activity.getApplicationContext()).prefs.edit();
                    editor3.putBoolean("state", true);
                    editor3.commit();
                    SharedPreferences sharedPreferences = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    // cherker goes through PreferenceWriter, unlike the three keys above, which
                    // use an editor directly.
                    PreferenceWriter.write(sharedPreferences, "cherker", true);
                    this.activity.activateIcon.setImageResource(R.drawable.ic_activate);
                } else {
                    // Turning off writes false to the same four keys that turning on sets to true,
                    // so they move together.
                    ActivityCaller activityCaller = this.activity;
                    SharedPreferences.Editor editor4 = AppPreferences.get(activityCaller.getApplicationContext()).prefs.edit();
                    editor4.putBoolean("CallActive", false);
                    editor4.commit();
                    SharedPreferences.Editor editor5 = AppPreferences.get(this.activity.getApplicationContext()).prefs.edit();
                    editor5.putBoolean("CallActivetemp", false);
                    editor5.commit();
                    SharedPreferences.Editor editor6 = AppPreferences.get(this.activity.getApplicationContext()).prefs.edit();
                    editor6.putBoolean("state", false);
                    editor6.commit();
                    SharedPreferences sharedPreferences2 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    PreferenceWriter.write(sharedPreferences2, "cherker", false);
                    this.activity.activateIcon.setImageResource(R.drawable.ic_disable_activate);
                }
                return;
            case 1:
                if (isChecked) {
                    SharedPreferences sharedPreferences3 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    // Only the stored choice and the icon change here; no vibration is triggered.
                    PreferenceWriter.write(sharedPreferences3, "vibrate", true);
                    this.activity.vibrateIcon.setImageResource(R.drawable.ic_vibrateblue);
                } else {
                    SharedPreferences sharedPreferences4 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    PreferenceWriter.write(sharedPreferences4, "vibrate", false);
                    this.activity.vibrateIcon.setImageResource(R.drawable.ic_disable_vibrateblue);
                }
                return;
            // Every kind other than 0 and 1 lands here, so an unexpected kind changes the
            // UnknownNumber setting.
            default:
                if (isChecked) {
                    SharedPreferences sharedPreferences5 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    PreferenceWriter.write(sharedPreferences5, "UnknownNumber", true);
                    this.activity.unknownNumberIcon.setImageResource(R.drawable.ic_unknownnumber);
                } else {
                    SharedPreferences sharedPreferences6 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    PreferenceWriter.write(sharedPreferences6, "UnknownNumber", false);
                    this.activity.unknownNumberIcon.setImageResource(R.drawable.ic_disable_unknownred);
                }
        }
    }


    /**
     * 0 is the announcer switch, 1 vibration, and any other value unknown numbers.
     */
    public final int kind;
    public final ActivityCaller activity;
}
