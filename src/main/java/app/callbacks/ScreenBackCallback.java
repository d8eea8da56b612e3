package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import com.tornetro.smsannouncer.Activity.Localization.LocalizeActivity;
import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial;

/**
 * Back on the language screen (kind 1) and the premium offers (3 weekly, 4 trial). The language
 * screen closes like its back arrow, except on the first run from the splash; an offer closes like
 * its close icon only when the remote "back_control" (setPremiumBackControl) allows it.
 */
public final class ScreenBackCallback extends OnBackPressedCallback {
    public final Object screen;
    public final int kind;

    public ScreenBackCallback(Object screen, int kind) {
        super(true);
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1: {
                LocalizeActivity activity = (LocalizeActivity) screen;
                if (!"Splash".equals(activity.intentCode)) {
                    activity.onAdClosed("backPress");
                }
                break;
            }
            case 3: {
                NewWeeklyPremiumActivity activity = (NewWeeklyPremiumActivity) screen;
                if (activity.sharedPrefHelper.preferences.getBoolean("setPremiumBackControl", false)) {
                    activity.onAdClosed("backPress");
                }
                break;
            }
            default: {
                PremiumActivityTrial activity = (PremiumActivityTrial) screen;
                if (activity.sharedPrefHelper.preferences.getBoolean("setPremiumBackControl", false)) {
                    activity.onAdClosed("backPress");
                }
                break;
            }
        }
    }
}
