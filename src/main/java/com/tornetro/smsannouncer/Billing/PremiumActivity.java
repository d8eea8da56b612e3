/*
 * Shows the premium purchase screen. onCreate inflates the layout, builds the in-app, subscription
 * and helper billing objects with this activity passed as both arguments, and attaches a click
 * listener holding this activity to each of the three plan images. The continue and cross images
 * only close the screen. updatePremiumStatus recomputes the premium flag from two stored purchase
 * flags.
 */
package com.tornetro.smsannouncer.Billing;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import core.data.app.billing.BillingHelper;
import core.data.app.billing.InAppBilling;
import core.data.app.billing.MonthlyClickListener;
import helper.PrefHelper;
import core.data.app.billing.SubscriptionBilling;
import core.data.app.billing.YearlyClickListener;
import core.data.app.billing.LifetimeClickListener;

import com.android.billingclient.api.SkuDetails;
import com.tornetro.smsannouncer.R;

public class PremiumActivity extends AppCompatActivity implements InAppBilling.Listener, SubscriptionBilling.Listener, BillingHelper.Listener {

    /**
     * Public and not assigned in this class.
     */
    public SkuDetails lifetimeSkuDetails, yearlySkuDetails, monthlySkuDetails;


    public SubscriptionBilling subscriptionBilling;
    public InAppBilling inAppBilling;
    public BillingHelper billingHelper;


    // Syncs the premium flag with the stored purchase flags.
    public final void updatePremiumStatus() {
        // Premium is granted when either the subscription flag or the lifetime flag is stored as
        // true; a missing key reads as false.
        if (PrefHelper.getInstance(getApplicationContext()).preferences.getBoolean("setMonthlyOrYearlyPurchased", false)
                || PrefHelper.getInstance(getApplicationContext()).preferences.getBoolean("setLifeTimePurchase", false)) {
            PrefHelper.getInstance(getApplicationContext()).setPremium(true);
        }

        // This condition is the exact complement of the first, so every call writes the flag:
        // subscription true and lifetime false gives true, while both false (or both keys absent)
        // gives false.
        if (PrefHelper.getInstance(getApplicationContext()).preferences.getBoolean("setMonthlyOrYearlyPurchased", false)==false
                && PrefHelper.getInstance(getApplicationContext()).preferences.getBoolean("setLifeTimePurchase", false)==false) {
            PrefHelper.getInstance(getApplicationContext()).setPremium(false);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_perm_screen_n);


        final ImageView lifetime=findViewById(R.id.lifetime);
        final ImageView continuewidget=findViewById(R.id.continue_w);
        final ImageView yearly=findViewById(R.id.yearly);
        final ImageView monthly=findViewById(R.id.monthly_n);
        final ImageView exit_ads=findViewById(R.id.cross);

        // A new set of billing objects is built on every onCreate, so a recreated activity gets
        // fresh instances.
        inAppBilling = new InAppBilling(this, this);
        subscriptionBilling = new SubscriptionBilling(this, this);
        billingHelper = new BillingHelper(this, this);


        // Each listener gets this activity, through which it can reach the public billing and
        // SkuDetails fields.
        lifetime.setOnClickListener(new LifetimeClickListener(this));
        yearly.setOnClickListener(new YearlyClickListener(this));
        monthly.setOnClickListener(new MonthlyClickListener(this));

        continuewidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The cross closes the screen exactly like the continue image, with no purchase.
        exit_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
