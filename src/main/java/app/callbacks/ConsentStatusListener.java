package app.callbacks;

import android.util.Log;

import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbl;
import com.google.android.gms.internal.consent_sdk.zzbm;
import com.google.android.gms.internal.consent_sdk.zzbn;
import com.google.android.gms.internal.consent_sdk.zzcr;

import java.util.Arrays;

/**
 * Reacts to the result of the consent info update on the splash screen.
 */
public final class ConsentStatusListener implements l4.e_2, l4.d_2 {

    public ConsentStatusListener(ActivitySplash activitySplash) {
        this.activity = activitySplash;
    }

    /**
     * Ads still start when the update fails; the error is logged as error.a, a colon, then
     * error.b.
     */
    @Override
    public final void onConsentInfoUpdateFailure(l4.h_2 error) {
        boolean premium = ActivitySplash.premiumEnabled;
        ActivitySplash activitySplash = this.activity;
        activitySplash.startAds();
        String message = String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(error.a), error.b}, 2));
        Log.d("ChecKIng", message);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        boolean premium = ActivitySplash.premiumEnabled;
        ActivitySplash activitySplash = this.activity;
        ConsentStatusListener2 publishUmpConsentResultAndStartAds = new ConsentStatusListener2(activitySplash);
        // If ads may already be requested, the result is handled at once with null. Otherwise the
        // consent form is loaded and its outcome is passed to the same handler.
        if (zza.zza(activitySplash).zzb().canRequestAds()) {
            publishUmpConsentResultAndStartAds.handleConsentResult(null);
        } else {
            zzbn consentForms = zza.zza(activitySplash).zzc();
            zzcr.zza();
            consentForms.zzb(new zzbl(activitySplash, publishUmpConsentResultAndStartAds), new zzbm(publishUmpConsentResultAndStartAds));
        }
    }


    public final ActivitySplash activity;
}
