// Stand-in for Google Play Billing (SkuDetails generation; no Play Store here): the store answers unpaid unless a test marks a product paid.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
