/*
 * Passes SUBS as the product type, so both plan ids are looked up as subscriptions and recorded
 * under setMonthlyOrYearlyPurchased.
 */
package core.data.app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

/** Buys the yearly and monthly subscription plans. */
public class SubscriptionBilling extends BillingHelper {
    public interface Listener extends BillingHelper.Listener {
    }

    public static final String YEARLY = "yearly";
    public static final String MONTHLY = "monthly";

    public SubscriptionBilling(Activity activity, Listener listener) {
        super(activity, listener, BillingClient.SkuType.SUBS);
    }
}
