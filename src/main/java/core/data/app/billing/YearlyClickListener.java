/*
 * Each tap asks the screen's subscription helper to buy "yearly". A success sets the flag shared
 * with monthly. A tap before the client has connected only logs.
 */
package core.data.app.billing;

import android.view.View;

import com.tornetro.smsannouncer.Billing.PremiumActivity;

/** A tap on the yearly plan starts its purchase. */
public final class YearlyClickListener implements View.OnClickListener {
    private final PremiumActivity activity;

    public YearlyClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.subscriptionBilling.purchase(SubscriptionBilling.YEARLY);
    }
}
