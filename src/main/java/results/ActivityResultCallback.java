package results;

import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.tornetro.smsannouncer.Activity.ActivityCaller;

import app.callbacks.CallerClickListener;

import preferences.AppPreferences;

/**
 * The caller screen's delay menu (code 15): the chosen item's title, such as "2 Seconds", is
 * shown in secondText and stored under secondTextcompelete, where the announcer reads the seconds.
 */
public final class ActivityResultCallback implements PopupMenu.OnMenuItemClickListener {
    public final CallerClickListener listener;
    public final int code;

    public ActivityResultCallback(CallerClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ActivityCaller activityCaller = this.listener.activity;
        String choice = item.getTitle().toString();
        activityCaller.secondText.setText(choice);
        SharedPreferences.Editor edit = AppPreferences.getInstance(activityCaller.getApplicationContext()).prefs.edit();
        edit.putString("secondTextcompelete", choice);
        edit.commit();
        return true;
    }
}
