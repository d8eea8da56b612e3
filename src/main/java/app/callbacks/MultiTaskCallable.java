/*
 * Each job copies a price configuration from ProductPrices onto the target activity and stores it
 * as a formatted string in shared preferences under "setWeeklyPrice" or "setWeeklyTrialPrice".
 * Jobs 1 and 2 then read the stored string back into the activity's price label. The activity's
 * preference helper must be set before call runs. Exceptions inside a job's try block are printed
 * and swallowed, so each job that gets past its cast returns null.
 */
package app.callbacks;

import android.util.Log;
import android.widget.TextView;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.billing.ProductPrices;
import helper.PrefHelper;
import settings.PremiumSettings;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several jobs chosen by taskId. target must be the type that job casts it to, or call
 * throws ClassCastException. Any taskId above 2 does nothing.
 */
public final class MultiTaskCallable implements Callable {

    /**
     * Selects the job in call: 0 for the splash screen, 1 for the weekly premium screen and 2 for
     * the trial premium screen.
     */
    public final int taskId;
    public final Object target;

    public MultiTaskCallable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (taskId) {
            case 0: {
                ActivitySplash activity = (ActivitySplash) target;
                // Case 0 stores both prices: the trial string comes from trialSettings, and the
                // weekly string from weeklySettings. weeklySettings is assigned before the try, so
                // it holds the default settings even if saving fails.
                PremiumSettings trialSettings = ProductPrices.trialSettings;
                activity.weeklySettings = ProductPrices.defaultSettings;
                try {
                    PrefHelper prefHelper = activity.prefHelper;
                    // If prefHelper is missing, the Kotlin runtime throws
                    // UninitializedPropertyAccessException. The catch below only prints it, so no
                    // price is saved and the job still returns null.
                    if (prefHelper != null) {
                        prefHelper.preferences.edit()
                                .putString("setWeeklyTrialPrice", ProductPrices.formatTrialPrice(trialSettings)).apply();
                        PrefHelper prefHelper2 = activity.prefHelper;
                        if (prefHelper2 != null) {
                            prefHelper2.preferences.edit()
                                    .putString("setWeeklyPrice", ProductPrices.formatPrice(activity.weeklySettings)).apply();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("prefHelper");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefHelper");
                        throw null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return null;
            }
            case 1: {
                NewWeeklyPremiumActivity activity = (NewWeeklyPremiumActivity) target;
                PremiumSettings settings = ProductPrices.defaultSettings;
                activity.premiumSettings = settings;
                try {
                    PrefHelper sharedPrefHelper = activity.sharedPrefHelper;
                    if (sharedPrefHelper != null) {
                        sharedPrefHelper.preferences.edit()
                                .putString("setWeeklyPrice", ProductPrices.formatPrice(settings)).apply();
                        // apply() updates the in-memory preferences at once and writes to disk
                        // later, so the read below already sees the new price. The empty-string
                        // default shows only if the key is absent.
                        TextView priceTextView = activity.getBinding().priceText;
                        PrefHelper sharedPrefHelper2 = activity.sharedPrefHelper;
                        if (sharedPrefHelper2 != null) {
                            priceTextView.setText(sharedPrefHelper2.preferences.getString("setWeeklyPrice", ""));
                            Log.i("TAG2354", "updateTrialPriceText: " + ProductPrices.formatPrice(activity.premiumSettings));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefHelper");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefHelper");
                        throw null;
                    }
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
                return null;
            }
            case 2: {
                PremiumActivityTrial activity = (PremiumActivityTrial) target;
                // Mirrors case 1 with the trial settings, the trial key and formatTrialPrice, so
                // the label shows the trial price instead of the weekly one.
                PremiumSettings settings = ProductPrices.trialSettings;
                activity.premiumSettings = settings;
                try {
                    PrefHelper sharedPrefHelper = activity.sharedPrefHelper;
                    if (sharedPrefHelper != null) {
                        sharedPrefHelper.preferences.edit()
                                .putString("setWeeklyTrialPrice", ProductPrices.formatTrialPrice(settings)).apply();
                        TextView priceTextView = activity.getBinding().priceText;
                        PrefHelper sharedPrefHelper2 = activity.sharedPrefHelper;
                        if (sharedPrefHelper2 != null) {
                            priceTextView.setText(sharedPrefHelper2.preferences.getString("setWeeklyTrialPrice", ""));
                            Log.i("TAG2354", "updateTrialPriceText: " + ProductPrices.formatTrialPrice(activity.premiumSettings));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefHelper");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefHelper");
                        throw null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return null;
            }
            // Negative taskIds land here too and do nothing.
            default: {
                return null;
            }
        }
    }
}
