/*
 * Routes a click to one of several activity screens, picking the screen by an integer action code
 * fixed at construction. The stored BaseActivity is cast to the screen type that matches the code,
 * so the code and the activity passed in must agree or the cast throws ClassCastException. Codes
 * 0, 1, 2, 3, 5 and 6 pass the activity, a screen label and Myapp.prefs to
 * AppHelper.trackPremiumClick. Code 4 recreates the splash activity, and any other code reports a
 * closed ad to the first onboarding screen.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.intent.AppHelper;
import app.receiver.BaseActivity;

import com.tornetro.smsannouncer.Activity.ActivityBattery;
import com.tornetro.smsannouncer.Activity.ActivityCaller;
import com.tornetro.smsannouncer.Activity.ActivityFlashAlert;
import com.tornetro.smsannouncer.Activity.ActivityPhoneContact;
import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.tornetro.smsannouncer.Activity.ActivityTorchLight;
import com.tornetro.smsannouncer.Activity.SMSAlertSettingsActivity;
import com.tornetro.smsannouncer.Activity.onboard.ActivityBoardOne;
import com.tornetro.smsannouncer.Main.Myapp;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 6 each have their own case, and every other value,
     * negative ones included, goes to the onboarding branch.
     */
    public final int action;
    /**
     * Cast in onClick to the type that action selects, so action 5, for example, needs an
     * ActivityTorchLight here.
     */
    public final BaseActivity target;

    public ActionClickListener(BaseActivity baseActivity, int action) {
        this.action = action;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BaseActivity baseActivity = this.target;
        switch (i) {
            case 0:
                ActivityBattery activityBattery = (ActivityBattery) baseActivity;
                int batteryFlag = ActivityBattery.DEFAULT_FLAG;
                activityBattery.getClass();
                // The label string tells trackPremiumClick which screen the click came from, and
                // each case passes its own label, such as "battery" here.
                AppHelper.trackPremiumClick(activityBattery, "battery", Myapp.prefs);
                break;
            case 1:
                ActivityCaller activityCaller = (ActivityCaller) baseActivity;
                int callerFlags = ActivityCaller.DEFAULT_FLAGS;
                activityCaller.getClass();
                AppHelper.trackPremiumClick(activityCaller, "caller", Myapp.prefs);
                break;
            case 2:
                ActivityFlashAlert activityFlashAlert = (ActivityFlashAlert) baseActivity;
                SwitchCompat switchCompat = ActivityFlashAlert.incomingCallSwitch;
                activityFlashAlert.getClass();
                AppHelper.trackPremiumClick(activityFlashAlert, "flash", Myapp.prefs);
                break;
            case 3:
                ActivityPhoneContact activityPhoneContact = (ActivityPhoneContact) baseActivity;
                int requestCode = ActivityPhoneContact.PERMISSION_REQUEST_CODE;
                activityPhoneContact.getClass();
                AppHelper.trackPremiumClick(activityPhoneContact, "phoneContact", Myapp.prefs);
                break;
            case 4:
                ActivitySplash activitySplash = (ActivitySplash) baseActivity;
                boolean premium = ActivitySplash.premiumEnabled;
                // Throws if the activity is null, so recreate only runs on a real instance;
                // recreate then rebuilds the splash screen as a new instance.
                Intrinsics.checkNotNullParameter(activitySplash, "this$0");
                activitySplash.recreate();
                break;
            case 5:
                ActivityTorchLight activityTorchLight = (ActivityTorchLight) baseActivity;
                int torchFlag = ActivityTorchLight.NONE;
                activityTorchLight.getClass();
                AppHelper.trackPremiumClick(activityTorchLight, "torch", Myapp.prefs);
                break;
            case 6:
                SMSAlertSettingsActivity sMSAlertSettingsActivity = (SMSAlertSettingsActivity) baseActivity;
                int smsFlag = SMSAlertSettingsActivity.DEFAULT_FLAG;
                sMSAlertSettingsActivity.getClass();
                AppHelper.trackPremiumClick(sMSAlertSettingsActivity, "smsAlert", Myapp.prefs);
                break;
            default:
                // Any action outside 0 to 6 lands here, so such a listener must be built with an
                // ActivityBoardOne.
                ActivityBoardOne activityBoardOne = (ActivityBoardOne) baseActivity;
                int boardFlag = ActivityBoardOne.defaultFlag;
                Intrinsics.checkNotNullParameter(activityBoardOne, "this$0");
                // Reports the ad as closed, passing an empty string as the argument.
                activityBoardOne.onAdClosed("");
                break;
        }
    }
}
