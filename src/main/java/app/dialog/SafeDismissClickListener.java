/*
 * Closes a dialog on click; the three switch branches are identical, so mode 0, 1 or any other
 * value behaves the same.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class SafeDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public SafeDismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // If dismiss throws IllegalStateException it is called exactly once more. A second
                // failure escapes onClick, as does any other exception, including a
                // NullPointerException from a null dialog.
                try {
                    Dialog d = this.dialog;
                    d.dismiss();
                } catch (IllegalStateException e) {
                    Dialog d = this.dialog;
                    d.dismiss();
                }
                return;
            case 1:
                try {
                    Dialog d = this.dialog;
                    d.dismiss();
                } catch (IllegalStateException e) {
                    Dialog d = this.dialog;
                    d.dismiss();
                }
                return;
            default:
                try {
                    Dialog d = this.dialog;
                    d.dismiss();
                } catch (IllegalStateException e) {
                    Dialog d = this.dialog;
                    d.dismiss();
                }
                return;
        }
    }
}
