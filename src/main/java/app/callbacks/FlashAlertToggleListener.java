/*
 * Keeps the flash alert switches, their stored preferences and their icons in step. Kind 0 drives
 * the incoming-call switch: it writes the checked state to both setIncoming and setIncoming1 and
 * swaps the call icon. Any other kind drives the incoming-SMS switch: it writes setIncomingSMS and
 * swaps the message icon. Each write goes through PreferenceWriter on the SharedPreferences held
 * by AppPreferences for the application context.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tornetro.smsannouncer.Activity.ActivityFlashAlert;
import com.tornetro.smsannouncer.R;

import preferences.AppPreferences;
import helpers.PreferenceWriter;

public final class FlashAlertToggleListener implements CompoundButton.OnCheckedChangeListener {

    public FlashAlertToggleListener(ActivityFlashAlert activityFlashAlert, int kind) {
        this.kind = kind;
        this.activity = activityFlashAlert;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                if (isChecked) {
                    SharedPreferences sharedPreferences = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    // setIncoming and setIncoming1 get the same value in both branches, so code
                    // reading either key sees the switch state.
                    PreferenceWriter.write(sharedPreferences, "setIncoming", true);
                    this.activity.callDisableIcon.setImageResource(R.drawable.ic_incoming_call);
                    SharedPreferences sharedPreferences2 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    PreferenceWriter.write(sharedPreferences2, "setIncoming1", true);
                } else {
                    SharedPreferences sharedPreferences3 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    PreferenceWriter.write(sharedPreferences3, "setIncoming", false);
                    // The disabled icon gives the off state a visible cue next to the switch.
                    this.activity.callDisableIcon.setImageResource(R.drawable.ic_disaable_call);
                    SharedPreferences sharedPreferences4 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    PreferenceWriter.write(sharedPreferences4, "setIncoming1", false);
                }
                return;
            // Every kind other than 0 lands here, so an unexpected kind value acts as the SMS
            // switch.
            default:
                if (isChecked) {
                    SharedPreferences sharedPreferences5 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    PreferenceWriter.write(sharedPreferences5, "setIncomingSMS", true);
                    this.activity.messageDisableIcon.setImageResource(R.drawable.ic_incoming_message);
                } else {
                    SharedPreferences sharedPreferences6 = AppPreferences.get(this.activity.getApplicationContext()).prefs;
                    PreferenceWriter.write(sharedPreferences6, "setIncomingSMS", false);
                    this.activity.messageDisableIcon.setImageResource(R.drawable.ic_disaable_message);
                }
        }
    }

    /**
     * Selects the switch this listener serves: 0 is the call switch, any other value the SMS
     * switch.
     */
    public final int kind;
    public final ActivityFlashAlert activity;
}
