package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.Main.Myapp;

/**
 * The dashboard's return from the premium offer that the caller tile opens: the caller screen
 * opens once the user has bought; otherwise the user stays on the dashboard.
 */
public final class ResultListener implements ActivityResultCallback<ActivityResult> {
    public final ActivityNavigation activity;
    public final int kind;

    public ResultListener(ActivityNavigation activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (Myapp.prefs.isPremium()) {
            activity.onAdClosed("caller");
        }
    }
}
