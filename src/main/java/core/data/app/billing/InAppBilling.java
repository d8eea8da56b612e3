/*
 * Passes INAPP as the product type, so purchases through it are looked up as one-time products and
 * flagged under the lifetime key.
 */
package core.data.app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

/** Buys the one-time (lifetime) plan. */
public class InAppBilling extends BillingHelper {
    public interface Listener extends BillingHelper.Listener {
    }

    public static final String LIFETIME = "lifetime";

    public InAppBilling(Activity activity, Listener listener) {
        super(activity, listener, BillingClient.SkuType.INAPP);
    }
}
