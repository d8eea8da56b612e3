package app.dialog;

import android.app.Dialog;
import android.view.View;

import helper.PrefHelper;
import kotlin.jvm.internal.Ref;

/**
 * The rate button of the star dialogs (mode 0 on the dashboard, 1 in settings; both act alike).
 * It does nothing until a star is chosen; 4 or 5 stars lead to the store page, 1 to 3 to the
 * feedback mail, and the dialog closes.
 */
public final class ExitRateClickListener implements View.OnClickListener {
    public final Ref.IntRef state;
    public final PrefHelper host;
    public final Dialog dialog;
    public final int mode;

    public ExitRateClickListener(Ref.IntRef state, PrefHelper host, Dialog dialog, int mode) {
        this.state = state;
        this.host = host;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (state.element == 0) {
            return;
        }
        if (state.element >= 4) {
            host.onPrimaryAction();
        } else {
            host.onSecondaryAction();
        }
        dialog.dismiss();
    }
}
