/*
 * Building a helper creates a billing client with this object as its purchase listener and starts
 * connecting at once. When setup succeeds, the plain helper (no product type) queries the one-time
 * and subscription purchases already owned. The subclasses instead wait for purchase(), which
 * fetches the product details and opens the store flow. Both paths end in confirm. It skips
 * anything not yet paid and acknowledges what is unacknowledged. After that it sets the matching
 * preference flag and calls the listener.
 */
package core.data.app.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

import helper.PrefHelper;

/**
 * The older paywall's connection to Play Billing. A paid purchase is acknowledged, stored under
 * its flag (setLifeTimePurchase or setMonthlyOrYearlyPurchased) and handed to the screen, which
 * turns the flags into the premium flag. The plain helper buys nothing itself: once connected it
 * confirms the purchases the store already holds. InAppBilling and SubscriptionBilling buy.
 */
public class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener {
    /** The screen that shows the plans. */
    public interface Listener {
        void updatePremiumStatus();
    }

    /**
     * These are preference keys that record sets to true; monthly and yearly subscriptions share
     * the second key.
     */
    public static final String LIFETIME_PURCHASE = "setLifeTimePurchase";
    public static final String SUBSCRIPTION_PURCHASE = "setMonthlyOrYearlyPurchased";
    private static final String TAG = "Billing";

    public final Activity activity;
    public final Listener listener;
    public final BillingClient billingClient;
    /** The product type this helper buys; null for the plain helper. */
    private final String skuType;

    public BillingHelper(Activity activity, Listener listener) {
        this(activity, listener, null);
    }

    /**
     * This constructor is package-private, so only the subclasses here pass a product type.
     * Connecting starts before it returns, so purchase() can run before setup ends and will then
     * only log.
     */
    BillingHelper(Activity activity, Listener listener, String skuType) {
        this.activity = activity;
        this.listener = listener;
        this.skuType = skuType;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // A failed setup is only logged and not retried, and purchase() then stops at its isReady
        // check.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "setup: " + result.getDebugMessage());
        } else if (skuType == null) {
            // The plain helper does not know which plan was bought, so it queries both types. Each
            // result is confirmed with its own type, so it lands under the right key.
            confirmOwned(BillingClient.SkuType.INAPP);
            confirmOwned(BillingClient.SkuType.SUBS);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "disconnected");
    }

    private void confirmOwned(String type) {
        // The results arrive later on the callback; a non-OK response drops the whole batch.
        billingClient.queryPurchasesAsync(type, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : purchases) {
                    confirm(purchase, type);
                }
            }
        });
    }

    /** Looks sku up in the store and starts its purchase flow. */
    public void purchase(String sku) {
        if (!billingClient.isReady()) {
            Log.d(TAG, "not connected: " + sku);
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku)).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            // An unknown sku returns an empty list and ends here with a log entry, so the tap does
            // nothing visible.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                Log.d(TAG, "no product " + sku + ": " + result.getDebugMessage());
                return;
            }
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Cancellations and errors in the flow end here with a log entry only.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            Log.d(TAG, "purchase: " + result.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases from the flow are filed under this helper's own type, for example INAPP
            // gives setLifeTimePurchase.
            confirm(purchase, skuType);
        }
    }

    private void confirm(Purchase purchase, String type) {
        // Pending purchases, allowed by enablePendingPurchases, set no flag yet.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // Any type other than SUBS, null included, maps to the lifetime key.
        String key = BillingClient.SkuType.SUBS.equals(type) ? SUBSCRIPTION_PURCHASE : LIFETIME_PURCHASE;
        if (purchase.isAcknowledged()) {
            record(key);
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(params, result -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // The flag is set only after the store accepts the acknowledgement; a failure
                // leaves it unset.
                record(key);
            } else {
                Log.d(TAG, "acknowledge: " + result.getDebugMessage());
            }
        });
    }

    private void record(String key) {
        // apply saves to disk in the background, but the in-memory preferences already hold the
        // new value when the listener runs.
        PrefHelper.getInstance(activity).preferences.edit().putBoolean(key, true).apply();
        listener.updatePremiumStatus();
    }
}
