package app.callbacks;

import android.view.MenuItem;

import android.widget.PopupMenu;

import com.tornetro.smsannouncer.Activity.ActivityCaller;



/**
 * The caller screen's repeat menu (code 15): the chosen item's title, such as "2 Times", is shown
 * in time_Text and stored under time_TextCompelete, where the announcer reads the count.
 */
public final class RepeatMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CallerClickListener listener;
    public final int code;

    public RepeatMenuListener(CallerClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ActivityCaller activityCaller = this.listener.activity;
        return DelayMenuListener.showAndStore(activityCaller, activityCaller.timeText, "time_TextCompelete", item);
    }
}
