/*
 * Maps the torch screen's speed slider to the blink interval that the blinking thread sleeps
 * between torch toggles; higher progress gives shorter intervals.
 */
package app.callbacks;

import android.util.Log;
import android.widget.SeekBar;

import com.tornetro.smsannouncer.Activity.ActivityTorchLight;

public final class TorchBlinkSpeedListener implements SeekBar.OnSeekBarChangeListener {

    public final ActivityTorchLight activity;

    public TorchBlinkSpeedListener(ActivityTorchLight activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ActivityTorchLight activity = this.activity;
        // Each band of ten lowers the interval by 100 ms, from 1300 ms at 0–10 to 400 ms at
        // 91–100. For example, progress 35 falls in the 31–40 band and gives 1000 ms. Negative
        // progress counts as the first band, and anything above 100 gives 1400 ms.
        if (progress <= 10) {
            activity.blinkInterval = 1300L;
        } else if (progress <= 20) {
            activity.blinkInterval = 1200L;
        } else if (progress <= 30) {
            activity.blinkInterval = 1100L;
        } else if (progress <= 40) {
            activity.blinkInterval = 1000L;
        } else if (progress <= 50) {
            activity.blinkInterval = 900L;
        } else if (progress <= 60) {
            activity.blinkInterval = 800L;
        } else if (progress <= 70) {
            activity.blinkInterval = 700L;
        } else if (progress <= 80) {
            activity.blinkInterval = 600L;
        } else if (progress <= 90) {
            activity.blinkInterval = 500L;
        } else if (progress <= 100) {
            activity.blinkInterval = 400L;
        } else {
            activity.blinkInterval = 1400L;
        }
        Log.i("progress", progress + "%");
    }

    /**
     * Only the progress value matters, so touch start and stop are ignored.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
