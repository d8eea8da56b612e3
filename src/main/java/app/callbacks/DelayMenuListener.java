package app.callbacks;

import android.content.SharedPreferences;
import android.view.MenuItem;

import android.widget.PopupMenu;
import android.widget.TextView;

import com.tornetro.smsannouncer.Activity.ActivityCaller;


import preferences.AppPreferences;

/**
 * The caller screen's delay menu (code 15): the chosen item's title, such as "2 Seconds", is
 * shown in secondText and stored under secondTextcompelete, where the announcer reads the seconds.
 */
public final class DelayMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CallerClickListener listener;
    public final int code;

    public DelayMenuListener(CallerClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ActivityCaller activityCaller = this.listener.activity;
        return showAndStore(activityCaller, activityCaller.secondText, "secondTextcompelete", item);
    }

    /** Shows the chosen item's title in label and stores it under key. */
    public static boolean showAndStore(ActivityCaller activityCaller, TextView label, String key, MenuItem item) {
        String choice = item.getTitle().toString();
        label.setText(choice);
        SharedPreferences.Editor edit = AppPreferences.getInstance(activityCaller.getApplicationContext()).prefs.edit();
        edit.putString(key, choice);
        edit.commit();
        return true;
    }
}
