package hooks;

import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.tornetro.smsannouncer.Activity.ActivityCaller;

import app.callbacks.CallerClickListener;

import preferences.AppPreferences;

/**
 * The caller screen's repeat menu (code 15): the chosen item's title, such as "2 Times", is shown
 * in time_Text and stored under time_TextCompelete, where the announcer reads the count.
 */
public final class HookListener implements PopupMenu.OnMenuItemClickListener {
    public final CallerClickListener listener;
    public final int code;

    public HookListener(CallerClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ActivityCaller activityCaller = this.listener.activity;
        String choice = item.getTitle().toString();
        activityCaller.timeText.setText(choice);
        SharedPreferences.Editor edit = AppPreferences.getInstance(activityCaller.getApplicationContext()).prefs.edit();
        edit.putString("time_TextCompelete", choice);
        edit.commit();
        return true;
    }
}
