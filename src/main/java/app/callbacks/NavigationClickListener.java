/*
 * Routes three kinds of navigation click to the activity: analytics for a premium tap, a system
 * settings screen opened through the activity's result launcher, and closing the contacts
 * permission dialog.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.Main.Myapp;

import app.intent.AppHelper;
import preferences.AppPreferences;

/**
 * kind 0 records a premium click from the dashboard, 1 opens this app's system details screen, and
 * any other value stores a contact request count of 1 and closes the permission dialog.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public NavigationClickListener(ActivityNavigation activityNavigation, int kind) {
        this.kind = kind;
        this.activity = activityNavigation;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                boolean startedForDashboard = ActivityNavigation.appStarted;
                // AppHelper records the click with "dashboard" as its source, using the shared app
                // prefs.
                AppHelper.trackPremiumClick(this.activity, "dashboard", Myapp.prefs);
                break;
            case 1:
                boolean startedForSettings = ActivityNavigation.appStarted;
                ActivityNavigation activityNavigation = this.activity;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // resultLauncher is used instead of startActivity so that the activity gets a
                // callback on return; Uri.fromParts builds package:<this app's package> to select
                // the app.
                activityNavigation.resultLauncher.launch(intent.setData(Uri.fromParts("package", activityNavigation.getPackageName(), null)));
                break;
            default:
                boolean startedForContacts = ActivityNavigation.appStarted;
                // The count is set to 1 rather than incremented, whatever its earlier value.
                AppPreferences.get(this.activity.getApplicationContext()).setContactRequestCount(1);
                this.activity.contactsDialog.dismiss();
                break;
        }
    }

    /**
     * Fixed at construction; values other than 0 and 1 take the dialog-closing branch.
     */
    public final int kind;
    public final ActivityNavigation activity;
}
