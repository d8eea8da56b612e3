/*
 * Receives the result of a consent information update for the splash activity and decides when ads
 * may start. On failure it starts ads at once. On success it either treats consent as settled, by
 * calling the dismiss listener itself with no error, or lets the messaging platform load and show
 * the form and call that same listener once it is dismissed.
 */
package app.callbacks;

import android.util.Log;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;


public final class ConsentStatusListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    public ConsentStatusListener(ActivitySplash activitySplash) {
        this.activity = activitySplash;
    }

    /**
     * Ads still start when the update fails; the error is logged as the error code, a colon, then
     * the message.
     */
    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        boolean premium = ActivitySplash.premiumEnabled;
        ActivitySplash activitySplash = this.activity;
        activitySplash.startAds();
        String message = String.format("%s: %s", error.getErrorCode(), error.getMessage());
        Log.d("ChecKIng", message);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        boolean premium = ActivitySplash.premiumEnabled;
        ActivitySplash activitySplash = this.activity;
        ConsentFormDismissListener dismissListener = new ConsentFormDismissListener(activitySplash);
        // canRequestAds reports whether the consent gathered so far already permits ad requests,
        // in which case no form is needed and the dismiss path runs directly.
        if (UserMessagingPlatform.getConsentInformation(activitySplash).canRequestAds()) {
            dismissListener.onConsentFormDismissed(null);
        } else {
            // The platform shows the form only when it decides one is required, then calls
            // dismissListener with any error.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activitySplash, dismissListener);
        }
    }


    public final ActivitySplash activity;
}
