/*
 * Lays a screen out behind its status and navigation bars and makes both bars transparent; setup,
 * initialize and setUp all forward to applyTo.
 */
package utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Lets a screen draw edge to edge, behind transparent system bars. */
public final class ActivityUtils {
    public ActivityUtils(int kind) {
    }

    public static void applyTo(Activity activity) {
        Window window = activity.getWindow();
        // From API 30 (Android 11) setDecorFitsSystemWindows does this; older versions need the
        // deprecated layout flags, which keep the layout stable and extend it under both bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void setup(Activity activity) {
        applyTo(activity);
    }

    public static void initialize(Activity activity) {
        applyTo(activity);
    }

    public void setUp(Activity activity) {
        applyTo(activity);
    }
}
