/*
 * Turns a broadcast Intent into either screen updates or spoken alerts, depending on kind. Kind 3
 * reads the battery extras and writes labels on the activity held in target. Kind 4 reads the
 * level and compares it with the value stored under temp_value. It speaks through the service when
 * the level reaches 100, 20 or the user's chosen count, then stores the announced level so that
 * the broadcast right after, at the same level, is skipped. Any other kind falls through the
 * switch and does nothing.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.util.Log;

import com.tornetro.smsannouncer.Activity.ActivityBattery;
import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.Services.BatteryService;

import java.util.Objects;

import app.intent.AppHelper;
import helper.PrefHelper;
import preferences.AppPreferences;

/**
 * Dispatches on kind, and the type of target depends on it: 3 ActivityBattery, 4 BatteryService.
 * A mismatched pair fails with ClassCastException in onReceive.
 */
public final class EventReceiver extends BroadcastReceiver {
    /**
     * Read only inside onReceive, where it is cast again at each use; it is public and non-final,
     * so it can be swapped after construction.
     */
    public Object target;
    /**
     * Fixed for the receiver's life; a value other than 3 or 4 makes onReceive a no-op.
     */
    public final int kind;

    public EventReceiver(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 3 -> {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                batteryManager.computeChargeTimeRemaining();
                boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                // The -1 defaults for scale and level are caught by the percent guard further
                // down, which then shows 0%.
                Integer scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                Integer health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                Integer level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                Integer voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // When the broadcast carries no fastcharge_status extra, this default makes the
                // label read true.
                Boolean fastCharge = intent.getBooleanExtra("fastcharge_status", true);
                // The temperature extra is in tenths of a degree Celsius, which is why it is
                // divided by 10 before display.
                Integer temperature = intent.getIntExtra("temperature", 0);
                int status = intent.getIntExtra("status", -1);
                // FULL counts as charging, so a full battery that stays connected still shows its
                // plug source.
                boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                ActivityBattery activityBattery = ((ActivityBattery) target);
                // When not charging, pluggedText is left as it was and keeps the last source shown
                // until the battery reports absent.
                if (charging) {
                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    // Wireless and dock sources match neither flag and fall through to Unknown.
                    boolean usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
                    boolean acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;
                    Log.d("battery_health", String.valueOf(plugged));
                    Log.d("battery_health", String.valueOf(usbCharge));
                    Log.d("battery_health", String.valueOf(acCharge));
                    if (usbCharge) {
                        activityBattery.pluggedText.setText("USB");
                    } else if (acCharge) {
                        activityBattery.pluggedText.setText("AC");
                    } else {
                        activityBattery.pluggedText.setText("Unknown");
                    }
                }
                // A health code outside this list, including the 0 default when the extra is
                // missing, leaves healthText unchanged.
                if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                    activityBattery.healthText.setText("Cold");
                } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                    activityBattery.healthText.setText("Dead");
                } else if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                    activityBattery.healthText.setText("Good");
                } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                    activityBattery.healthText.setText("OverHeat");
                } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                    activityBattery.healthText.setText("Over voltage");
                } else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
                    activityBattery.healthText.setText("Unknown");
                } else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
                    activityBattery.healthText.setText("Unspecified Failure");
                }
                // Unlike health, any unmatched status, including the -1 default, shows Unknown.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    activityBattery.statusText.setText("CHARGING");
                } else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                    activityBattery.statusText.setText("DISCHARGING");
                } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                    activityBattery.statusText.setText("FULL");
                } else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                    activityBattery.statusText.setText("NOT_CHARGING");
                } else {
                    activityBattery.statusText.setText("Unknown");
                }
                if (present) {
                    // Integer division truncates: level 45 on scale 100 gives 45%, level 3 on
                    // scale 5 gives 60%, and level 2 on scale 3 gives 66%. Voltage arrives in
                    // millivolts, so 4200 is shown as 4.2 V.
                    int percent = (level.intValue() >= 0 && scale.intValue() > 0) ? (level.intValue() * 100) / scale.intValue() : 0;
                    ((ActivityBattery) this.target).levelText.setText(percent + "%");
                    ((ActivityBattery) this.target).technologyText.setText(technology);
                    ((ActivityBattery) this.target).voltageText.setText((voltage.intValue() / 1000.0f) + " V");
                    ((ActivityBattery) this.target).fastChargeText.setText("" + fastCharge);
                    // Example: a reading of 315 becomes 31.5 C, and 1.8 * 31.5 + 32 gives about
                    // 88.7 F.
                    float celsius = temperature.intValue() / 10.0f;
                    ((ActivityBattery) this.target).temperatureText.setText(celsius + " C / " + ((1.8f * celsius) + 32.0f) + " F");
                } else {
                    ((ActivityBattery) this.target).levelText.setText("-");
                    ((ActivityBattery) this.target).technologyText.setText("-");
                    ((ActivityBattery) this.target).pluggedText.setText("-");
                    ((ActivityBattery) this.target).temperatureText.setText("-");
                    ((ActivityBattery) this.target).voltageText.setText("-");
                    ((ActivityBattery) this.target).statusText.setText("-");
                    ((ActivityBattery) this.target).healthText.setText("-");
                    ((ActivityBattery) this.target).fastChargeText.setText("-");
                }
            }
            // The early return below runs before any preference is read or written, so a disabled
            // announcer leaves temp_value and charging_count untouched.
            case 4 -> {
                // Once the announcer is switched off, the service stays silent.
                if (!AppPreferences.get(context).prefs.getBoolean("battery_active", false)) {
                    return;
                }
                SharedPreferences sharedPreferences;
                PrefHelper prefs = Myapp.prefs;
                String value = AppPreferences.get(AppHelper.getApp()).getValue();
                // The threshold is stored as text; a non-numeric value is logged and leaves the
                // previous charging_count in place instead of failing the broadcast.
                try {
                    ((BatteryService) target).charging_count = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                batteryManager.computeChargeTimeRemaining();
                ((BatteryService) target).lastPercent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                Integer lastPercent = ((BatteryService) target).lastPercent;
                Integer tempValue = 0;
                SharedPreferences storedPrefs = AppPreferences.get(((BatteryService) target).getApplicationContext()).sharedPrefs;
                // With no stored preferences, the comparison falls back to 0.
                Integer storedTemp = storedPrefs != null ? Integer.valueOf(storedPrefs.getInt("temp_value", 0)) : tempValue;
                // Only a level that differs from the stored one can be announced. An equal level
                // is logged and the store is reset to 0, so at a steady 100 the sequence is:
                // speak, skip, speak again on the third broadcast.
                if (!Objects.equals(lastPercent, storedTemp))
                {

                    // Order matters: 100 and 20 are checked before charging_count, so a count set
                    // to either of those values speaks the full or low message instead.
                    if (lastPercent == 100) {
                        ((BatteryService) target).speak("Dear your battery is full please unplug the charger");
                        AppPreferences.get(((BatteryService) target).getApplicationContext()).saveTemp(((BatteryService) target).lastPercent);

                    } else if (((BatteryService) target).lastPercent == 20) {
                        ((BatteryService) target).speak("Dear your battery is low please recharge the phone");
                        AppPreferences.get(((BatteryService) target).getApplicationContext()).saveTemp(((BatteryService) target).lastPercent);

                    }
                    else if (((BatteryService) target).lastPercent == ((BatteryService) target).charging_count) {
                        ((BatteryService) target).speak("Dear your battery is" + ((BatteryService) target).charging_count + "percentage");
                        AppPreferences.get(((BatteryService) target).getApplicationContext()).saveTemp(((BatteryService) target).lastPercent);

                    }
                    else {
                        // Levels that trigger nothing reset the store to 0, so coming back to an
                        // announced level later speaks it again.
                        AppPreferences.get(((BatteryService) target).getApplicationContext()).saveTemp(tempValue);
                    }
                }
                else {
                    Log.d("checking_battery_level", String.valueOf(((BatteryService) target).lastPercent));

                    sharedPreferences = AppPreferences.get(((BatteryService) target).getApplicationContext()).sharedPrefs;

                    Log.d("checking_battery_level", String.valueOf(sharedPreferences != null ? Integer.valueOf(sharedPreferences.getInt("temp_value", 0)) : tempValue));

                    AppPreferences.get(((BatteryService) target).getApplicationContext()).saveTemp(tempValue);


                }
            }
        }
    }
}
