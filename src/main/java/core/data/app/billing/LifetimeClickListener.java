/*
 * Each tap asks the screen's one-time billing helper to buy "lifetime"; a tap before the client
 * has connected only logs.
 */
package core.data.app.billing;

import android.view.View;

import com.tornetro.smsannouncer.Billing.PremiumActivity;

/** A tap on the lifetime plan starts its purchase. */
public final class LifetimeClickListener implements View.OnClickListener {
    private final PremiumActivity activity;

    public LifetimeClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inAppBilling.purchase(InAppBilling.LIFETIME);
    }
}
