/*
 * Routes a click on the torch screen by the index given at construction: 0 goes back, while 1 and
 * every other value pass different tags to the activity's onAdClosed.
 */
package app.callbacks;

import android.view.View;

import com.tornetro.smsannouncer.Activity.ActivityTorchLight;

public final class TorchClickListener implements View.OnClickListener {

    public final int index;
    public final ActivityTorchLight activity;

    public TorchClickListener(ActivityTorchLight activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        ActivityTorchLight activity = this.activity;
        // Any index other than 0 or 1, negative included, sends "imageFlashlight".
        switch (index) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.onAdClosed("trouchOn");
                break;
            default:
                activity.onAdClosed("imageFlashlight");
                break;
        }
    }
}
