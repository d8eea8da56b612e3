package app.callbacks;

import android.util.Log;

import com.tornetro.smsannouncer.Activity.ActivityTorchLight;

public final class TorchBlinkThread extends Thread {

    public final ActivityTorchLight activity;

    public TorchBlinkThread(ActivityTorchLight activityTorchLight) {
        this.activity = activityTorchLight;
    }

    @Override
    public final void run() {
        ActivityTorchLight activity = this.activity;
        int i = 0;
        // Runs 430 toggles (i from 0 to 429), so the torch ends off. blinkInterval is reread on
        // each pass, so slider changes apply from the next sleep. At 400 ms the run lasts about 172 s.
        while (i < 430) {
            try {
                activity.toggleTorch();
                Thread.sleep(activity.blinkInterval);
                Log.i("sleep", "" + activity.blinkInterval);
                i++;
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
    }
}
