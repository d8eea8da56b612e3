/*
 * Runnable that the splash activity uses for two jobs chosen by kind. Kind 0 hides the bottom
 * progress bar and asks the activity to show an ad or move on. Any other kind configures Firebase
 * Remote Config, fetches and activates it, and hands the config and the finished task back to the
 * activity.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class SplashTaskRunnable implements Runnable {

    public SplashTaskRunnable(ActivitySplash activitySplash, int kind) {
        this.kind = kind;
        this.activity = activitySplash;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ActivitySplash activitySplash = this.activity;
        switch (kind) {
            case 0:
                // View.INVISIBLE keeps the bar's layout space while it is hidden.
                boolean premiumOnLoad = ActivitySplash.premiumEnabled;
                activitySplash.getBinding().bottomProgressBar.setVisibility(View.INVISIBLE);
                activitySplash.showAdOrNext();
                return;
            default:
                boolean premiumOnConfig = ActivitySplash.premiumEnabled;
                try {
                    // A 60-second fetch timeout and a 1-second minimum interval mean that nearly
                    // every launch fetches fresh values instead of reusing cached ones.
                    FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                            .setFetchTimeoutInSeconds(60L).setMinimumFetchIntervalInSeconds(1L).build();
                    FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
                    config.setConfigSettingsAsync(settings);
                    // The completion listener runs on both success and failure, so
                    // onRemoteConfigFetched must inspect the task.
                    config.fetchAndActivate().addOnCompleteListener(task -> activitySplash.onRemoteConfigFetched(config, task));
                    return;
                } catch (Exception e) {
                    Log.i("config123", "dataDebug 01: " + e.getMessage());
                    e.printStackTrace();
                    return;
                }
        }
    }

    public final int kind;
    public final ActivitySplash activity;
}
