package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.List;

import helper.PrefHelper;
import settings.PremiumSettings;

/**
 * The app's Play Billing code: the two weekly subscriptions, their prices (kept in ProductPrices),
 * the purchase flow of the premium screens and the purchase flag. PrefHelper.setPremium(true) is
 * written only for a PURCHASED purchase of one of these products that is acknowledged, whether a
 * purchase flow or queryPurchases (run on every connection) reports it.
 */
public final class PremiumBilling implements PurchasesUpdatedListener, BillingClientStateListener {
    /** The product ids of the subscriptions, kept here only. */
    public static final String WEEKLY = "weekly";
    public static final String WEEKLY_TRIAL = "weekly_trial";

    private final Context context;
    private final BillingClient client;
    private Runnable whenConnected;
    private Runnable onPurchased;

    public PremiumBilling(Context context) {
        this.context = context.getApplicationContext();
        client = BillingClient.newBuilder(this.context).setListener(this).enablePendingPurchases().build();
    }

    /** Connects, looks for a purchase the store already has, then runs next (also when the store cannot be reached). */
    public void connect(Runnable next) {
        whenConnected = next;
        client.startConnection(this);
    }

    /** Stores both products' details in ProductPrices (null for one the store does not list), then runs next. */
    public void queryPrices(Runnable next) {
        connect(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(WEEKLY, WEEKLY_TRIAL))
                    .setType(SkuType.SUBS).build();
            client.querySkuDetailsAsync(params, (result, list) -> {
                if (result.getResponseCode() == BillingResponseCode.OK && list != null) {
                    PremiumSettings weekly = null, trial = null;
                    for (SkuDetails details : list) {
                        if (WEEKLY.equals(details.getSku())) weekly = new PremiumSettings(details);
                        if (WEEKLY_TRIAL.equals(details.getSku())) trial = new PremiumSettings(details);
                    }
                    ProductPrices.defaultSettings = weekly;
                    ProductPrices.trialSettings = trial;
                }
                next.run();
            });
        });
    }

    /** Starts the store's purchase flow for product; purchased runs once the purchase is confirmed. */
    public void buy(Activity activity, PremiumSettings product, Runnable purchased) {
        onPurchased = purchased;
        connect(() -> {
            if (product != null && client.isReady()) {
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(product.details).build());
            }
        });
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingResponseCode.OK) {
            client.queryPurchasesAsync(SkuType.SUBS, this::handle);
        }
        Runnable next = whenConnected;
        whenConnected = null;
        if (next != null) {
            next.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            client.queryPurchasesAsync(SkuType.SUBS, this::handle);
        } else {
            handle(result, purchases);
        }
    }

    private void handle(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || !(purchase.getSkus().contains(WEEKLY) || purchase.getSkus().contains(WEEKLY_TRIAL))) {
                continue;
            }
            if (purchase.isAcknowledged()) {
                grant();
            } else {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                client.acknowledgePurchase(params, ack -> {
                    if (ack.getResponseCode() == BillingResponseCode.OK) {
                        grant();
                    }
                });
            }
        }
    }

    private void grant() {
        PrefHelper.getPrefInstance(context).setPremium(true);
        Runnable purchased = onPurchased;
        onPurchased = null;
        if (purchased != null) {
            purchased.run();
        }
    }
}
