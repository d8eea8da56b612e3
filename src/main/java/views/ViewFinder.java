package views;

import android.app.Activity;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import java.util.concurrent.Callable;

/** Finds a view among the children of a layout's root, as the screens' bindings do. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    // TODO(start flow): query the store's prices through the billing code first.
    public static void runTask(Activity activity, Callable<?> task) {
        activity.runOnUiThread(() -> {
            try {
                task.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void attach(Activity activity, Callable<?> task) {
        runTask(activity, task);
    }
}
