package app.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tornetro.smsannouncer.Activity.ActivityCaller;


/**
 * Code 4: once the caller screen has laid out its opened unknown-number section, the scroll view
 * moves to the bottom so that the section shows; the listener then takes itself off.
 */
public final class ScrollDownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CallerClickListener listener;
    public final int code;

    public ScrollDownLayoutListener(CallerClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onGlobalLayout() {
        ActivityCaller activityCaller = this.listener.activity;
        activityCaller.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activityCaller.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
