package app.callbacks;

import android.util.Log;
import android.widget.ProgressBar;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.google.android.gms.tasks.Tasks;

/**
 * kind 0 ends the splash wait; any other value starts the remote config fetch for the splash.
 */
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
                // Visibility 4 is View.INVISIBLE, so the bar keeps its layout space while hidden.
                boolean premiumOnLoad = ActivitySplash.premiumEnabled;
                ((ProgressBar) activitySplash.getBinding().g).setVisibility(4);
                activitySplash.showAdOrNext();
                return;
            default:
                boolean premiumOnConfig = ActivitySplash.premiumEnabled;
                try {
                    int[] ignored = q6.i_2.k;
                    d1.f_2 settings = new d1.f_2();
                    settings.a = 60L;
                    settings.b = 1L;
                    p6.b_2 config = ((p6.j_2) p4.h_2.c().b(p6.j_2.class)).a("firebase");
                    Tasks.call(config.c, new e5.n_2(2, config, settings));
                    config.a().addOnCompleteListener(new f1.a_2(0, config, activitySplash));
                    return;
                } catch (Exception e) {
                    // Any exception is only logged, and the completion listener is then never
                    // attached to the splash activity.
                    Log.i("config123", "dataDebug 01: " + e.getMessage());
                    e.printStackTrace();
                    return;
                }
        }
    }

    public final int kind;
    public final ActivitySplash activity;
}
