package flows;

import android.view.View;

import app.billing.PremiumBilling;
import app.billing.ProductPrices;

import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;

/**
 * The weekly offer's buttons: 0 buys the weekly subscription (a confirmed purchase then closes the
 * offer), 1 and 2 are the close icons.
 */
public final class FlowClickListener implements View.OnClickListener {
    public final NewWeeklyPremiumActivity activity;
    public final int kind;

    public FlowClickListener(NewWeeklyPremiumActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            new PremiumBilling(activity).buy(activity, ProductPrices.defaultSettings, () -> activity.onAdClosed("purchased"));
        } else {
            activity.onAdClosed("close");
        }
    }
}
