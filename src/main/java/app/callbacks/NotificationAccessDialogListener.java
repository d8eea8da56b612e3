/*
 * Handles the two buttons of the notification access dialog: any non-zero kind opens the
 * notification listener settings screen and then dismisses the dialog, while kind 0 only
 * dismisses.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;

public final class NotificationAccessDialogListener implements DialogInterface.OnClickListener {

    public NotificationAccessDialogListener(ActivityNavigation activityNavigation, int kind) {
        this.kind = kind;
        this.activity = activityNavigation;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        if (kind != 0) {
            // This action opens the system list of notification listeners, where access can be
            // granted.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            this.activity.startActivity(intent);
            dialogInterface.dismiss();
            return;
        }
        dialogInterface.dismiss();
    }

    public final int kind;
    public final ActivityNavigation activity;
}
