/*
 * Each tap asks the screen's subscription helper to buy "monthly". A success sets the same flag as
 * the yearly plan. A tap before the client has connected only logs.
 */
package core.data.app.billing;

import android.view.View;

import com.tornetro.smsannouncer.Billing.PremiumActivity;

/** A tap on the monthly plan starts its purchase. */
public final class MonthlyClickListener implements View.OnClickListener {
    private final PremiumActivity activity;

    public MonthlyClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.subscriptionBilling.purchase(SubscriptionBilling.MONTHLY);
    }
}
