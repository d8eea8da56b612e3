package app.callbacks;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.tornetro.smsannouncer.Activity.ActivityBattery;
import com.tornetro.smsannouncer.Services.BatteryService;
import com.google.android.material.chip.ChipGroup;

import helpers.PreferenceWriter;

import preferences.AppPreferences;

/**
 * Mode 0 drives the battery service switch on an ActivityBattery. Any other mode applies selection
 * handling to a ChipGroup target.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public int mode;
    public final KeyEvent.Callback target;

    /**
     * The delegated constructor already stores mode 1, so the following assignment leaves mode
     * unchanged.
     */
    public CheckChangeListener(ChipGroup chipGroup) {
        this(chipGroup, 1);
        this.mode = 1;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.mode;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                // Only checking starts BatteryService; both branches store battery_active and swap
                // the status icon to match.
                if (isChecked) {
                    ActivityBattery activityBattery = (ActivityBattery) callback;
                    activityBattery.startService(new Intent(activityBattery, BatteryService.class));
                    PreferenceWriter.putBoolean(AppPreferences.getInstance(activityBattery.getApplicationContext()).prefs, "battery_active", true);
                    activityBattery.batteryStatusIcon.setImageResource(2131165361);
                    break;
                } else {
                    ActivityBattery activityBattery = (ActivityBattery) callback;
                    activityBattery.getClass();
                    PreferenceWriter.putBoolean(AppPreferences.getInstance(activityBattery.getApplicationContext()).prefs, "battery_active", false);
                    activityBattery.batteryStatusIcon.setImageResource(2131165376);
                    break;
                }
            default:
                ChipGroup chipGroup = (ChipGroup) callback;
                // Nothing happens while l is true.
                if (!chipGroup.l) {
                    // With no chip checked and h true, the changed chip's id goes back to c with
                    // true and is stored in k.
                    if (chipGroup.getCheckedChipIds().isEmpty() && chipGroup.h) {
                        chipGroup.c(compoundButton.getId(), true);
                        chipGroup.k = compoundButton.getId();
                        break;
                    } else {
                        int id = compoundButton.getId();
                        if (isChecked) {
                            int previousId = chipGroup.k;
                            // A value of -1 in k means no earlier chip. The earlier id goes to c
                            // with false only when it differs and g is true.
                            if (previousId != -1 && previousId != id && chipGroup.g) {
                                chipGroup.c(previousId, false);
                            }
                            ChipGroup.a(chipGroup, id);
                        } else if (chipGroup.k == id) {
                            ChipGroup.a(chipGroup, -1);
                        }
                    }
                }
                break;
        }
    }

    public CheckChangeListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }
}
