/*
 * Handles clicks on the language screen; the action value fixed at construction picks the path.
 * Action 0 calls onAdClosed("backPress") unless the screen was opened with intentCode "Splash", in
 * which case it does nothing. Any other action either passes the "Splash" case to
 * InterstitialAds.showAdIfAllowed with the activity's ad container, or otherwise calls
 * onAdClosed("apply"). The activity must have set intentCode, and binding for the Splash path,
 * before a click, or UninitializedPropertyAccessException is thrown.
 */
package app.language;

import android.view.View;
import android.widget.RelativeLayout;

import databinding.ActivityLocalizeBinding;
import com.tornetro.smsannouncer.Activity.Localization.LocalizeActivity;
import kotlin.jvm.internal.Intrinsics;
import app.ads.InterstitialAds;

public final class LanguageClickListener implements View.OnClickListener {
    // 0 handles the back press, every other value applies the chosen language
    public final int action;
    public final LocalizeActivity activity;

    /**
     * Stores both arguments without checks; a null activity surfaces only at click time through
     * checkNotNullParameter.
     */
    public LanguageClickListener(LocalizeActivity activity, int i) {

        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        LocalizeActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = LocalizeActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String intentCode = activity.intentCode;
                // This mirrors a Kotlin lateinit read: the helper throws, and throw null only
                // tells the compiler this branch ends.
                if (intentCode == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("intentCode");
                    throw null;
                }
                // When opened from Splash, a back press does nothing here.
                if (!Intrinsics.areEqual(intentCode, "Splash")) {
                    activity.onAdClosed("backPress");
                }
                return;
            case 1:
                int i3 = LocalizeActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String intentCode2 = activity.intentCode;
                if (intentCode2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("intentCode");
                    throw null;
                }
                // From Splash, applying goes through the ad helper instead of onAdClosed; this
                // branch returns without calling onAdClosed itself.
                if (Intrinsics.areEqual(intentCode2, "Splash")) {
                    ActivityLocalizeBinding activityLocalizeBinding2 = activity.binding;
                    // binding is read only on the Splash path, so it must be initialised before
                    // that click.
                    if (activityLocalizeBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RelativeLayout adLayout = activityLocalizeBinding2.adLayout;
                    Intrinsics.checkNotNullExpressionValue(adLayout, "AdLayout");
                    InterstitialAds.showAdIfAllowed(activity, activity, "applyAD", "Language", adLayout);
                    return;
                }
                // When not opened from Splash, applying skips the ad helper and goes straight to
                // onAdClosed with "apply".
                activity.onAdClosed("apply");
                return;
            // Action 2 follows exactly the same steps as action 1.
            case 2:
                int i4 = LocalizeActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String intentCode3 = activity.intentCode;
                if (intentCode3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("intentCode");
                    throw null;
                }
                if (Intrinsics.areEqual(intentCode3, "Splash")) {
                    ActivityLocalizeBinding activityLocalizeBinding3 = activity.binding;
                    if (activityLocalizeBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RelativeLayout adLayout2 = activityLocalizeBinding3.adLayout;
                    Intrinsics.checkNotNullExpressionValue(adLayout2, "AdLayout");
                    InterstitialAds.showAdIfAllowed(activity, activity, "applyAD", "Language", adLayout2);
                    return;
                }
                activity.onAdClosed("apply");
                return;
            // Any action other than 0, 1 or 2 also follows the apply path, so every nonzero value
            // behaves the same.
            default:
                int i5 = LocalizeActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String intentCode4 = activity.intentCode;
                if (intentCode4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("intentCode");
                    throw null;
                }
                if (Intrinsics.areEqual(intentCode4, "Splash")) {
                    ActivityLocalizeBinding activityLocalizeBinding4 = activity.binding;
                    if (activityLocalizeBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RelativeLayout adLayout3 = activityLocalizeBinding4.adLayout;
                    Intrinsics.checkNotNullExpressionValue(adLayout3, "AdLayout");
                    InterstitialAds.showAdIfAllowed(activity, activity, "applyAD", "Language", adLayout3);
                    return;
                }
                activity.onAdClosed("apply");
                return;
        }

    }
}
