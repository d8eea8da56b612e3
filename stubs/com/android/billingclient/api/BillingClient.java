// Stand-in for Google Play Billing (SkuDetails generation; no Play Store here): the store answers unpaid unless a test marks a product paid.
// Every answer is posted to the main looper. startConnection succeeds (OK). The catalogue is empty
// unless a test adds products; no purchase exists unless a test marks a sku paid. A billing flow
// for an unpaid sku ends with onPurchasesUpdated(USER_CANCELED, null); for a sku marked paid it
// ends with OK and a PURCHASED, unacknowledged Purchase (ITEM_ALREADY_OWNED once acknowledged).
// Test hooks (the app never calls them):
//   BillingClient.addTestProduct(SkuDetails details)  put a product in the store's catalogue;
//   BillingClient.markPaidByTest(String sku)          the user has paid for sku (its type is the
//                                                     catalogue product's, else "inapp");
//   BillingClient.isAcknowledgedForTest(String sku)   whether the app acknowledged that purchase;
//   BillingClient.resetForTest()                      empty catalogue, no purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingClient {
    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final Map<String, String> paidTokens = new LinkedHashMap<>(); // sku -> token
    private static final Set<String> acknowledgedTokens = new HashSet<>();
    private static int tokenCounter;

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.getSkusList()) {
                SkuDetails d = catalogue.get(sku);
                if (d != null && d.getType().equals(params.getSkuType())) found.add(d);
            }
        }
        main.post(() -> listener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        String sku = params.skuDetails.getSku();
        Purchase purchase;
        boolean owned;
        synchronized (BillingClient.class) {
            if (!catalogue.containsKey(sku)) {
                return BillingResult.of(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
            }
            purchase = purchaseOf(sku);
            owned = purchase != null && purchase.isAcknowledged();
        }
        if (purchase == null) {
            main.post(() -> purchasesListener.onPurchasesUpdated(
                    BillingResult.of(BillingResponseCode.USER_CANCELED, "The purchase flow ended unpaid."), null));
        } else if (owned) {
            main.post(() -> purchasesListener.onPurchasesUpdated(
                    BillingResult.of(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null));
        } else {
            List<Purchase> list = Collections.singletonList(purchase);
            main.post(() -> purchasesListener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), list));
        }
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : paidTokens.keySet()) {
                if (typeOf(sku).equals(skuType)) found.add(purchaseOf(sku));
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), found));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        BillingResult result;
        synchronized (BillingClient.class) {
            if (paidTokens.containsValue(params.getPurchaseToken())) {
                acknowledgedTokens.add(params.getPurchaseToken());
                result = BillingResult.of(BillingResponseCode.OK, "");
            } else {
                result = BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token.");
            }
        }
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult disconnected() {
        return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready; call startConnection first.");
    }

    private static String typeOf(String sku) {
        SkuDetails d = catalogue.get(sku);
        return d != null ? d.getType() : SkuType.INAPP;
    }

    /** The store's current record of the purchase of sku, or null when it was not paid. */
    private static Purchase purchaseOf(String sku) {
        String token = paidTokens.get(sku);
        if (token == null) return null;
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("productIds", new JSONArray().put(sku))
                    .put("purchaseToken", token)
                    .put("purchaseState", 0)
                    .put("acknowledged", acknowledgedTokens.contains(token));
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test hook: put a product in the catalogue (replacing one with the same sku). */
    public static synchronized void addTestProduct(SkuDetails details) {
        catalogue.put(details.getSku(), details);
    }

    /** Test hook: the user has paid for sku; flows and purchase queries now report it. */
    public static synchronized void markPaidByTest(String sku) {
        if (!paidTokens.containsKey(sku)) paidTokens.put(sku, "test-token-" + (++tokenCounter) + "-" + sku);
    }

    /** Test hook: whether the purchase of sku has been acknowledged. */
    public static synchronized boolean isAcknowledgedForTest(String sku) {
        String token = paidTokens.get(sku);
        return token != null && acknowledgedTokens.contains(token);
    }

    /** Test hook: empty catalogue, no purchases. */
    public static synchronized void resetForTest() {
        catalogue.clear();
        paidTokens.clear();
        acknowledgedTokens.clear();
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Pending purchases must be enabled with enablePendingPurchases().");
            return new BillingClient(listener);
        }
    }
}
