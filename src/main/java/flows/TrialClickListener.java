package flows;

import android.view.View;

import app.billing.PremiumBilling;
import app.billing.ProductPrices;

import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial;

/**
 * The trial offer's buttons: 0 buys the weekly subscription with its free trial (a confirmed
 * purchase then closes the offer), 1 and 2 are the close icons.
 */
public final class TrialClickListener implements View.OnClickListener {
    public final PremiumActivityTrial activity;
    public final int kind;

    public TrialClickListener(PremiumActivityTrial activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            new PremiumBilling(activity).buy(activity, ProductPrices.trialSettings, () -> activity.onAdClosed("purchased"));
        } else {
            activity.onAdClosed("close");
        }
    }
}
