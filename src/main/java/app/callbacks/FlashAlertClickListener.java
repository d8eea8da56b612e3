/*
 * Handles clicks on the flash alert screen, with the kind given at construction choosing the
 * action. Kind 0 closes the activity, kinds 1 to 4 do nothing, and any other value opens the blink
 * timer popup menu. Items picked in that menu go back to the activity, which acts as the popup's
 * item listener.
 */
package app.callbacks;

import android.widget.PopupMenu;
import android.view.View;

import com.tornetro.smsannouncer.Activity.ActivityFlashAlert;
import com.tornetro.smsannouncer.R;


public final class FlashAlertClickListener implements View.OnClickListener {

    public FlashAlertClickListener(ActivityFlashAlert activityFlashAlert, int kind) {
        this.kind = kind;
        this.activity = activityFlashAlert;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            default:
                // Shows the blink timer menu anchored to the blink time layout.
                final ActivityFlashAlert activityFlashAlert = this.activity;
                PopupMenu popup = new PopupMenu(activityFlashAlert, activityFlashAlert.blinkTimeLayout);
                popup.inflate(R.menu.blinktimer);
                // The activity itself must implement PopupMenu.OnMenuItemClickListener, because it
                // handles the chosen timer item.
                popup.setOnMenuItemClickListener(activityFlashAlert);
                popup.show();
                return;
        }
    }

    /**
     * Fixed at construction; any value outside 0 to 4 opens the timer menu.
     */
    public final int kind;
    public final ActivityFlashAlert activity;
}
