package app.billing;

import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;

import settings.PremiumSettings;

/**
 * The subscriptions as the store last listed them (PremiumBilling.queryPrices fills them; null
 * while unknown or not listed) and their price texts.
 */
public final class ProductPrices {
    /** The weekly subscription. */
    public static PremiumSettings defaultSettings;
    /** The weekly subscription with a free trial. */
    public static PremiumSettings trialSettings;

    private ProductPrices() {
    }

    /** For example "$1.99 / week"; empty when the product is unknown. */
    public static String formatPrice(PremiumSettings settings) {
        if (settings == null) {
            return "";
        }
        return Myapp.instance.getString(R.string.price_per_week, settings.details.getPrice());
    }

    /** For example "3 days free, then $1.99 / week"; empty when the product is unknown. */
    public static String formatTrialPrice(PremiumSettings settings) {
        if (settings == null) {
            return "";
        }
        String period = settings.details.getFreeTrialPeriod();
        if (period.isEmpty()) {
            return formatPrice(settings);
        }
        // an ISO-8601 period such as P3D or P1W
        int days = 0;
        for (String part : period.substring(1).split("(?<=[DWMY])")) {
            int count = Integer.parseInt(part.substring(0, part.length() - 1));
            char unit = part.charAt(part.length() - 1);
            days += unit == 'D' ? count : unit == 'W' ? count * 7 : unit == 'M' ? count * 30 : count * 365;
        }
        String free = Myapp.instance.getResources().getQuantityString(R.plurals.trial_days, days, days);
        return Myapp.instance.getString(R.string.price_after_trial, free, settings.details.getPrice());
    }
}
