/*
 * Handles the dismissal of the splash screen's consent form. If the form reports an error, it
 * starts ads and logs the error code and message. It also starts ads whenever the stored consent
 * information allows ad requests.
 */
package app.callbacks;

import android.util.Log;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;


public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ActivitySplash activity;

    public ConsentFormDismissListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        ActivitySplash activity = this.activity;
        if (error != null) {
            activity.startAds();
            String format = String.format("%s: %s",
                    error.getErrorCode(), error.getMessage());
            Log.d("ChecKIng", format);
        }
        // consentInfo must be set before the form is dismissed. If it is null, the Kotlin runtime
        // throws UninitializedPropertyAccessException and the listener ends there.
        ConsentInformation consentInfo = activity.consentInfo;
        if (consentInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (consentInfo.canRequestAds()) {
            Log.d("ChecKIng", "splashConfigs: ad load 011...");
            activity.startAds();
        }
    }
}
