/*
 * Reacts to a dialog closing by calling bindPermissionDialog on the host. Mode 0 and every other
 * mode run the same steps, so mode does not change the outcome.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final DismissTarget host;

    public DialogDismissListener(DismissTarget host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(this.host, "$dialogDismiss");
                // The host is cast to ActivityNavigation, so any other DismissTarget class throws
                // ClassCastException here, while a null host already fails the check above.
                DismissTarget target = this.host;
                ((ActivityNavigation) target).bindPermissionDialog();
                return;
            default:
                Intrinsics.checkNotNullParameter(this.host, "$dialogDismiss");
                DismissTarget target2 = this.host;
                ((ActivityNavigation) target2).bindPermissionDialog();
                return;
        }
    }
}
