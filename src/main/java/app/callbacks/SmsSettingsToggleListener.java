/*
 * Saves the state of one of the SMS alert screen's switches to the app preferences. It also swaps
 * that switch's icon between its active and disabled drawables. The index given at construction
 * picks the switch, and isChecked is stored as the boolean, so toggling twice restores both the
 * stored value and the icon.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tornetro.smsannouncer.Activity.SMSAlertSettingsActivity;
import com.tornetro.smsannouncer.R;

import preferences.AppPreferences;
import helpers.PreferenceWriter;

public final class SmsSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 is the SmsActive switch, 1 vibrate and 2 unknown numbers. Any other value, negative
     * included, is the read-message-content switch.
     */
    public final int index;
    public final SMSAlertSettingsActivity activity;

    public SmsSettingsToggleListener(SMSAlertSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int index = this.index;
        SMSAlertSettingsActivity activity = this.activity;
        switch (index) {
            case 0:
                if (isChecked) {
                    // The main switch writes two keys with the same value. SmsActive goes through
                    // an editor whose commit() writes synchronously, and SmsActivetemp goes
                    // through PreferenceWriter.
                    SharedPreferences.Editor editor = AppPreferences.get(activity.getApplicationContext()).prefs.edit();
                    editor.putBoolean("SmsActive", true);
                    editor.commit();
                    PreferenceWriter.writeBoolean(AppPreferences.get(activity.getApplicationContext()).prefs,
                            "SmsActivetemp", true);
                    // Each on/off icon pair must stay matched to
                    // its own switch.
                    activity.activateIcon.setImageResource(R.drawable.ic_activate);
                } else {
                    activity.activateIcon.setImageResource(R.drawable.ic_disable_activate);
                    SharedPreferences.Editor editor2 = AppPreferences.get(activity.getApplicationContext()).prefs.edit();
                    editor2.putBoolean("SmsActive", false);
                    editor2.commit();
                    PreferenceWriter.writeBoolean(AppPreferences.get(activity.getApplicationContext()).prefs,
                            "SmsActivetemp", false);
                }
                break;
            case 1:
                if (isChecked) {
                    // The other switches each store a single key through PreferenceWriter, so only
                    // that key changes.
                    PreferenceWriter.writeBoolean(AppPreferences.get(activity.getApplicationContext()).prefs,
                            "vibrate1", true);
                    activity.vibrateIcon.setImageResource(R.drawable.ic_vibrateblue);
                } else {
                    activity.vibrateIcon.setImageResource(R.drawable.ic_disable_vibrateblue);
                    PreferenceWriter.writeBoolean(AppPreferences.get(activity.getApplicationContext()).prefs,
                            "vibrate1", false);
                }
                break;
            case 2:
                if (isChecked) {
                    PreferenceWriter.writeBoolean(AppPreferences.get(activity.getApplicationContext()).prefs,
                            "UnknownNumber1", true);
                    activity.unknownNumberIcon.setImageResource(R.drawable.ic_unknown);
                } else {
                    PreferenceWriter.writeBoolean(AppPreferences.get(activity.getApplicationContext()).prefs,
                            "UnknownNumber1", false);
                    activity.unknownNumberIcon.setImageResource(R.drawable.ic_disable_unknownred);
                }
                break;
            // Default also catches indexes above 2 and negative ones, so an unexpected index
            // changes read_message_content.
            default:
                if (isChecked) {
                    PreferenceWriter.writeBoolean(AppPreferences.get(activity.getApplicationContext()).prefs,
                            "read_message_content", true);
                    activity.messageIcon.setImageResource(R.drawable.ic_messagered);
                } else {
                    PreferenceWriter.writeBoolean(AppPreferences.get(activity.getApplicationContext()).prefs,
                            "read_message_content", false);
                    activity.messageIcon.setImageResource(R.drawable.ic_disable_messagered);
                }
                break;
        }
    }
}
