// Stand-in for Google Play Billing (SkuDetails generation; no Play Store here): the store answers unpaid unless a test marks a product paid.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
