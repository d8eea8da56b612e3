package app.callbacks;

import android.view.MenuItem;
import android.widget.PopupMenu;


import com.tornetro.smsannouncer.Activity.ActivityBattery;

import preferences.AppPreferences;

/**
 * Item clicks of the battery level menu (kind 15, from BatteryClickListener): the chosen level, a
 * title such as "50%", is stored under battery_per as "50" and shown on the screen.
 */
public final class BatteryLevelMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final BatteryClickListener listener;
    public final int kind;

    public BatteryLevelMenuListener(BatteryClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ActivityBattery activityBattery = this.listener.activity;
        String percent = item.getTitle().toString().replace("%", "");
        AppPreferences.getInstance(activityBattery.getApplicationContext()).prefs.edit().putString("battery_per", percent).apply();
        activityBattery.percentText.setText(percent + "%");
        return true;
    }
}
