package app.callbacks;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.billing.ViewFinder;
import helper.PrefHelper;
import app.model.PremiumSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several jobs chosen by taskId. target must be the type that job casts it to, or call
 * throws ClassCastException. Any taskId above 5 runs the file-cache read.
 */
public final class MultiTaskCallable implements Callable {

    public final int taskId;
    public final Object target;

    public MultiTaskCallable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (taskId) {
            // Stores both the trial price string and the weekly price string so later screens can
            // read them from preferences.
            case 0: {
                ActivitySplash activity = (ActivitySplash) target;
                PremiumSettings trialSettings = ViewFinder.trialSettings;
                activity.adHelper = ViewFinder.defaultSettings;
                // Neither null branch below returns normally. An Exception raised in this block is
                // only printed, and call still returns null.
                try {
                    PrefHelper prefHelper = activity.prefHelper;
                    if (prefHelper != null) {
                        ((SharedPreferences) prefHelper.context).edit()
                                .putString("setWeeklyTrialPrice", ViewFinder.formatTrialPrice(trialSettings)).apply();
                        PrefHelper prefHelper2 = activity.prefHelper;
                        if (prefHelper2 != null) {
                            ((SharedPreferences) prefHelper2.context).edit()
                                    .putString("setWeeklyPrice", ViewFinder.formatPrice(activity.adHelper)).apply();
                        } else {
                            t5.f_2.I("prefHelper");
                            throw null;
                        }
                    } else {
                        t5.f_2.I("prefHelper");
                        throw null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return null;
            }
            case 1: {
                NewWeeklyPremiumActivity activity = (NewWeeklyPremiumActivity) target;
                PremiumSettings settings = ViewFinder.defaultSettings;
                activity.premiumSettings = settings;
                try {
                    PrefHelper sharedPrefHelper = activity.sharedPrefHelper;
                    if (sharedPrefHelper != null) {
                        ((SharedPreferences) sharedPrefHelper.context).edit()
                                .putString("setWeeklyPrice", ViewFinder.formatPrice(settings)).apply();
                        // apply updates the in-memory preferences at once, so the getString below
                        // already sees the price just written.
                        TextView priceTextView = activity.getBinding().priceText;
                        PrefHelper sharedPrefHelper2 = activity.sharedPrefHelper;
                        if (sharedPrefHelper2 != null) {
                            priceTextView.setText(((SharedPreferences) sharedPrefHelper2.context).getString("setWeeklyPrice", ""));
                            Log.i("TAG2354", "updateTrialPriceText: " + ViewFinder.formatPrice(activity.premiumSettings));
                        } else {
                            t5.f_2.I("sharedPrefHelper");
                            throw null;
                        }
                    } else {
                        t5.f_2.I("sharedPrefHelper");
                        throw null;
                    }
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
                return null;
            }
            case 2: {
                PremiumActivityTrial activity = (PremiumActivityTrial) target;
                PremiumSettings settings = ViewFinder.trialSettings;
                activity.premiumSettings = settings;
                try {
                    PrefHelper sharedPrefHelper = activity.sharedPrefHelper;
                    if (sharedPrefHelper != null) {
                        ((SharedPreferences) sharedPrefHelper.context).edit()
                                .putString("setWeeklyTrialPrice", ViewFinder.formatTrialPrice(settings)).apply();
                        // As in task 1, the text shown is the string stored just above, read back
                        // through preferences.
                        TextView priceTextView = activity.getBinding().priceText;
                        PrefHelper sharedPrefHelper2 = activity.sharedPrefHelper;
                        if (sharedPrefHelper2 != null) {
                            priceTextView.setText(((SharedPreferences) sharedPrefHelper2.context).getString("setWeeklyTrialPrice", ""));
                            Log.i("TAG2354", "updateTrialPriceText: " + ViewFinder.formatTrialPrice(activity.premiumSettings));
                        } else {
                            t5.f_2.I("sharedPrefHelper");
                            throw null;
                        }
                    } else {
                        t5.f_2.I("sharedPrefHelper");
                        throw null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return null;
            }
            // Clears b. Then, only if a is marked, it copies holder.a under both locks and clears
            // the mark while keeping the same reference. Because of the copy, later changes to
            // holder.a do not reach the call below.
            case 3: {
                p1.b_2 buffer = (p1.b_2) target;
                ((AtomicReference) buffer.b).set(null);
                Map syncParams = null;
                synchronized (buffer) {
                    if (((AtomicMarkableReference) buffer.a).isMarked()) {
                        e5.d_2 holder = (e5.d_2) ((AtomicMarkableReference) buffer.a).getReference();
                        synchronized (holder) {
                            syncParams = Collections.unmodifiableMap(new HashMap(holder.a));
                        }
                        AtomicMarkableReference reference = (AtomicMarkableReference) buffer.a;
                        reference.set((e5.d_2) reference.getReference(), false);
                    }
                }
                // g runs after both locks are released, so it never holds buffer or holder. A
                // repeat call that finds the mark already cleared sends nothing.
                if (syncParams != null) {
                    k.v2_2 req = (k.v2_2) buffer.c;
                    ((e5.g_2) req.a).g((String) req.c, syncParams, buffer.d);
                }
                return null;
            }
            case 4: {
                FirebaseInstallations firebaseInstallations = (FirebaseInstallations) target;
                return FirebaseInstallations.e(firebaseInstallations);
            }
            case 5: {
                p6.j_2 provider = (p6.j_2) target;
                return provider.a("firebase");
            }
            default: {
                q6.o_2 cacheReader = (q6.o_2) target;
                FileInputStream stream = null;
                // Holding the cacheReader lock serializes this read with any other code
                // synchronized on the same object.
                synchronized (cacheReader) {
                    Object returnValue = null;
                    try {
                        stream = cacheReader.a.openFileInput(cacheReader.b);
                        // The array is sized from available(), filled by one read and decoded as
                        // UTF-8 before parsing.
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer, 0, buffer.length);
                        String jsonString = new String(buffer, "UTF-8");
                        JSONObject jsonObject = new JSONObject(jsonString);
                        returnValue = q6.f_2.a(jsonObject);
                    } catch (JSONException | FileNotFoundException fileErr) {
                        // a missing or malformed cache file yields null
                    } finally {
                        // The stream is closed even when parsing fails. IOExceptions other than
                        // FileNotFoundException propagate out of call.
                        if (stream != null) {
                            stream.close();
                        }
                    }
                    return returnValue;
                }
            }
        }
    }
}
