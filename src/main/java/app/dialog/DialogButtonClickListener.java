/*
 * Turns a dialog button click into one of two PrefHelper actions and then closes the dialog: mode
 * 0 runs onPrimaryAction, and any other mode, negative ones included, runs onSecondaryAction.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import helper.PrefHelper;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final PrefHelper host;
    public final Dialog dialog;

    public DialogButtonClickListener(PrefHelper host, Dialog dialog, int mode) {
        this.mode = mode;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both branches null-check host first, then run the action, then dismiss. If the action
        // throws, dismiss is never reached and the dialog stays open.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                this.host.onPrimaryAction();
                Dialog d = this.dialog;
                d.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                PrefHelper prefHelper = this.host;
                prefHelper.onSecondaryAction();
                Dialog d2 = this.dialog;
                d2.dismiss();
                return;
        }
    }
}
