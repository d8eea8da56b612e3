package app.callbacks;

import android.content.Context;
import android.view.View;

import com.tornetro.smsannouncer.Activity.ActivityFlashAlert;
import com.tornetro.smsannouncer.R;

import j.z_2;

/**
 * kind 0 closes the flash alert screen, kinds 1 to 4 do nothing, and any other value opens the
 * blink timer menu.
 */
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
                h5.b_2 popup = new h5.b_2(activityFlashAlert, activityFlashAlert.blinkTimeLayout);
                new i.i_2((Context) popup.a).inflate(R.menu.blinktimer, (j.o_2) popup.b);
                popup.e = new z4.d_2(this, 16);
                z_2 popupHelper = (z_2) popup.d;
                // The menu is shown only when popupHelper.b() returns false. In that case a null f
                // aborts with IllegalStateException before d(0, 0, false, false) runs.
                if (!popupHelper.b()) {
                    if (popupHelper.f == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    popupHelper.d(0, 0, false, false);
                    return;
                }
                return;
        }
    }

    public final int kind;
    public final ActivityFlashAlert activity;
}
