package app.billing;


import com.tornetro.smsannouncer.Main.Myapp;

/** Connects the app's billing code as a premium offer opens, so a purchase the store already has is restored. */
public final class BillingInitializer {
    private BillingInitializer() {
    }

    public static void init() {
        new PremiumBilling(Myapp.instance).connect(null);
    }
}
