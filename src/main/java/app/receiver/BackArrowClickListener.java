package app.receiver;

import android.app.Activity;
import android.view.View;

/** A screen's back arrow: a tap goes back as the back key does (kind 3: the SMS alert screen). */
public final class BackArrowClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackArrowClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
