package settings;

import com.android.billingclient.api.SkuDetails;

/** A subscription product as the store lists it: its id and its price. */
public final class PremiumSettings {
    public final SkuDetails details;

    public PremiumSettings(SkuDetails details) {
        this.details = details;
    }
}
