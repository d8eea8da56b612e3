// Stand-in for the Google User Messaging Platform SDK (not served on Maven Central): no consent server; consent is not required unless a test says so.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed normally or was not needed. */
        void onConsentFormDismissed(FormError formError);
    }
}
