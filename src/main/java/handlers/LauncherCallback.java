package handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;

/**
 * The dashboard's return from the app's system details screen, opened by the permission dialog's
 * "Allow": the permissions are settled there, so the dialog closes.
 */
public final class LauncherCallback implements ActivityResultCallback<ActivityResult> {
    public final ActivityNavigation activity;
    public final int kind;

    public LauncherCallback(ActivityNavigation activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.contactsDialog.dismiss();
    }
}
