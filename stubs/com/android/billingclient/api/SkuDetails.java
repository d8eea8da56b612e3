// Stand-in for Google Play Billing (SkuDetails generation; no Play Store here): the store answers unpaid unless a test marks a product paid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store describes it, built from its JSON, e.g.
 * {"productId":"premium","type":"inapp","price":"$1.99","price_amount_micros":1990000,
 *  "price_currency_code":"USD","title":"Premium","description":"No ads"}
 * (subscriptions may add "subscriptionPeriod":"P1W" and "freeTrialPeriod":"P3D").
 */
public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
        if (json.optString("productId").isEmpty()) throw new IllegalArgumentException("SKU cannot be empty.");
        if (json.optString("type").isEmpty()) throw new IllegalArgumentException("SkuType cannot be empty.");
    }

    public String getSku() { return json.optString("productId"); }

    public String getType() { return json.optString("type"); }

    public String getPrice() { return json.optString("price"); }

    public long getPriceAmountMicros() { return json.optLong("price_amount_micros"); }

    public String getPriceCurrencyCode() { return json.optString("price_currency_code"); }

    public String getFreeTrialPeriod() { return json.optString("freeTrialPeriod"); }

    public String getSubscriptionPeriod() { return json.optString("subscriptionPeriod"); }

    public String getTitle() { return json.optString("title"); }

    public String getDescription() { return json.optString("description"); }

    public String getOriginalJson() { return originalJson; }

    @Override
    public String toString() { return "SkuDetails: " + originalJson; }
}
