// Stand-in for the Google User Messaging Platform SDK (not served on Maven Central): no consent server; consent is not required unless a test says so.
// Test hooks: UserMessagingPlatform.setConsentRequiredForTest(boolean required) makes the next
// consent info update report REQUIRED (until a form is answered, which gives OBTAINED);
// UserMessagingPlatform.consentFormShowCountForTest() counts forms shown;
// UserMessagingPlatform.resetForTest() forgets all of it and the per-process ConsentInformation.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static Info info;
    private static boolean consentRequired;
    private static int formsShown;

    private UserMessagingPlatform() {}

    /** One ConsentInformation per process. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null) info = new Info();
        return info;
    }

    /**
     * When consent is REQUIRED, the form is shown and answered (posted to the main looper): the
     * status becomes OBTAINED and the listener gets null. Otherwise the listener gets null at once.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Info consent = (Info) getConsentInformation(activity);
        if (consent.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            listener.onConsentFormDismissed(null);
            return;
        }
        synchronized (UserMessagingPlatform.class) {
            formsShown++;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            consent.status = ConsentInformation.ConsentStatus.OBTAINED;
            listener.onConsentFormDismissed(null);
        });
    }

    /** Test hook: whether the next consent info updates say consent is required. */
    public static synchronized void setConsentRequiredForTest(boolean required) {
        consentRequired = required;
    }

    /** Test hook: how many consent forms were shown. */
    public static synchronized int consentFormShowCountForTest() {
        return formsShown;
    }

    /** Test hook: back to the start (no ConsentInformation yet, consent not required). */
    public static synchronized void resetForTest() {
        info = null;
        consentRequired = false;
        formsShown = 0;
    }

    private static synchronized boolean isConsentRequired() {
        return consentRequired;
    }

    private static final class Info implements ConsentInformation {
        volatile int status = ConsentStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isConsentRequired()) {
                    status = ConsentStatus.NOT_REQUIRED;
                } else if (status != ConsentStatus.OBTAINED) {
                    status = ConsentStatus.REQUIRED;
                }
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public void reset() {
            status = ConsentStatus.UNKNOWN;
        }
    }
}
