/*
 * Reacts to a switch being turned on or off, choosing the behavior by an integer mode. Only mode 0
 * acts, and other modes are ignored. Turning the switch on starts BatteryService and records
 * battery_active as true, turning it off records false, and each state sets its own status icon.
 */
package app.callbacks;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.tornetro.smsannouncer.Activity.ActivityBattery;
import com.tornetro.smsannouncer.Services.BatteryService;
import com.tornetro.smsannouncer.R;

import helpers.PreferenceWriter;

import preferences.AppPreferences;

/**
 * Mode 0 drives the battery service switch on an ActivityBattery.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Not final, so the mode can change after construction, and onCheckedChanged reads it on every
     * change.
     */
    public int mode;
    /**
     * Must be an ActivityBattery while mode is 0, since both branches cast it.
     */
    public final KeyEvent.Callback target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.mode;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                if (isChecked) {
                    ActivityBattery activityBattery = (ActivityBattery) callback;
                    activityBattery.startService(new Intent(activityBattery, BatteryService.class));
                    // startService only queues the start, so this flag records the request, not a
                    // confirmed running service.
                    PreferenceWriter.putBoolean(AppPreferences.getInstance(activityBattery.getApplicationContext()).prefs, "battery_active", true);
                    activityBattery.batteryStatusIcon.setImageResource(R.drawable.ic_activate);
                    break;
                } else {
                    ActivityBattery activityBattery = (ActivityBattery) callback;
                    activityBattery.getClass();
                    PreferenceWriter.putBoolean(AppPreferences.getInstance(activityBattery.getApplicationContext()).prefs, "battery_active", false);
                    activityBattery.batteryStatusIcon.setImageResource(R.drawable.ic_disable_activate);
                    break;
                }
            default:
                break;
        }
    }

    public CheckChangeListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }
}
