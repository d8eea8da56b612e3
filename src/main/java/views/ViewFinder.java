package views;

import android.app.Activity;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import java.util.concurrent.Callable;

import app.billing.PremiumBilling;

/**
 * Finds a view among the children of a layout's root, as the screens' bindings do; runs a screen's
 * price update once the store's prices are known.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /**
     * Asks the store for the subscriptions' prices through the app's billing code (they land in
     * app.billing.ProductPrices), then runs task on the UI thread, also when the store cannot answer.
     */
    public static void runTask(Activity activity, Callable<?> task) {
        new PremiumBilling(activity).queryPrices(() -> activity.runOnUiThread(() -> {
            try {
                task.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    public static void attach(Activity activity, Callable<?> task) {
        runTask(activity, task);
    }
}
