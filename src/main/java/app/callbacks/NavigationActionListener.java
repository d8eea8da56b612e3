/*
 * Handles the navigation screen's feature buttons and its auto-restart dialog, with the kind given
 * at construction choosing the branch. Most feature buttons first check or request a permission.
 * Only then do they ask the activity to open a screen through onAdClosed, using a feature key such
 * as "sms" or "caller". The caller button also needs premium and otherwise launches the premium
 * screen. The SMS button checks notification listener access through a static cache that all
 * instances share under one lock. Kinds 0, 8 and the default close the auto-restart dialog, and
 * kind 8 first opens a system screen and records that step.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.Main.Myapp;

import java.util.ArrayList;
import java.util.HashSet;

import app.intent.AppHelper;
import preferences.AppPreferences;
import helpers.PreferenceWriter;

public final class NavigationActionListener implements View.OnClickListener {

    public NavigationActionListener(ActivityNavigation activityNavigation, int kind) {
        this.kind = kind;
        this.activity = activityNavigation;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.kind) {
            case 0:
                ActivityNavigation activityNavigation = this.activity;
                // cancel also runs the dialog's cancel listener and closes the dialog; dismiss
                // then keeps it closed.
                activityNavigation.autoRestartDialog.cancel();
                activityNavigation.autoRestartDialog.dismiss();
                break;
            case 1:
                boolean startedForSettings = ActivityNavigation.appStarted;
                // Settings needs no permission, so the activity opens it straight away.
                this.activity.onAdClosed("settings");
                break;
            case 2:
                boolean startedForContacts = ActivityNavigation.appStarted;
                ActivityNavigation activityNavigation2 = this.activity;
                int checkSelfPermission = ContextCompat.checkSelfPermission(activityNavigation2, "android.permission.READ_CONTACTS");
                // Collects only the permissions not yet granted, so an empty list means contacts
                // can be read now.
                ArrayList arrayList = new ArrayList();
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add("android.permission.READ_CONTACTS");
                }
                if (!arrayList.isEmpty()) {
                    // Request code 10 identifies this request in the activity's permission result
                    // callback; no screen opens on this path.
                    ActivityCompat.requestPermissions(activityNavigation2, (String[]) arrayList.toArray(new String[arrayList.size()]), 10);
                    // With postfix ++ the stored count is the value before this click's increment:
                    // a field of 2 stores 2 and leaves the field at 3.
                    AppPreferences.get(activityNavigation2.getApplicationContext()).setContactRequestCount(activityNavigation2.contactRequestCount++);
                    Log.d("ActivityCamrea_t", "voice_requestPermissions");
                    break;
                } else {
                    activityNavigation2.onAdClosed("phoneContact");
                    break;
                }
            case 3:
                boolean startedForCaller = ActivityNavigation.appStarted;
                ActivityNavigation activityNavigation3 = this.activity;
                // When this returns false, this click opens nothing.
                if (activityNavigation3.requestPhoneAndContactsPermissions()) {
                    // Without premium, the user goes to the premium screen built by AppHelper from
                    // the shared prefs instead of the caller screen.
                    if (Myapp.prefs.isPremium()) {
                        activityNavigation3.onAdClosed("caller");
                        break;
                    } else {
                        activityNavigation3.premiumScreenLauncher.launch(AppHelper.buildPremiumIntent(activityNavigation3, Myapp.prefs));
                        break;
                    }
                }
                break;
            case 4:
                // Reads the packages that may listen to notifications, refreshing the cache when the setting changed.
                Context applicationContext = this.activity.getApplicationContext();
                Object lock = ENABLED_LISTENERS_LOCK;
                // The value is a colon-separated list of flattened component names of the enabled
                // notification listeners, and may be null.
                String enabledListeners = Settings.Secure.getString(applicationContext.getContentResolver(), "enabled_notification_listeners");
                HashSet enabledPackages;
                synchronized (lock) {
                    // Parsing runs again only when the string differs from the last one seen. A
                    // null setting keeps the previous set, which starts empty, so the access check
                    // below fails.
                    if (enabledListeners != null && !enabledListeners.equals(enabledListenersSetting)) {
                        // Limit -1 keeps empty entries; unflattenFromString returns null for those
                        // and for entries without a slash, and they are skipped.
                        String[] entries = enabledListeners.split(":", -1);
                        HashSet packages = new HashSet(entries.length);
                        for (String entry : entries) {
                            ComponentName component = ComponentName.unflattenFromString(entry);
                            if (component != null) {
                                packages.add(component.getPackageName());
                            }
                        }
                        // The string and its set are replaced together under the lock, so another
                        // caller never pairs one with a set from a different string.
                        enabledListenerPackages = packages;
                        enabledListenersSetting = enabledListeners;
                    }
                    // The set is only ever replaced, never changed in place, so reading it after
                    // the lock is released still gives a consistent set.
                    enabledPackages = enabledListenerPackages;
                }
                // Only package names are compared, so any listener component of this app counts as
                // access granted.
                if (!enabledPackages.contains(this.activity.getApplicationContext().getPackageName())) {
                    ActivityNavigation activityNavigation4 = this.activity;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityNavigation4);
                    dialogBuilder.setTitle("Notification Access");
                    dialogBuilder.setMessage("SMS Announcer feature require notification access permission. Click on Go to Setting button, find and allow Caller Name Announcer in the notification access screen. \n Note : Caller Name Announcer doses not share or store any notification data");
                    // Kind 1 opens the notification listener settings and kind 0 only closes the
                    // dialog; both buttons dismiss it.
                    dialogBuilder.setPositiveButton("Go to Setting", new NotificationAccessDialogListener(activityNavigation4, 1));
                    dialogBuilder.setNegativeButton("Cancel", new NotificationAccessDialogListener(activityNavigation4, 0));
                    dialogBuilder.show();
                    break;
                } else {
                    ActivityNavigation activityNavigation5 = this.activity;
                    boolean startedForSms = ActivityNavigation.appStarted;
                    activityNavigation5.onAdClosed("sms");
                    break;
                }
            case 5:
                ActivityNavigation activityNavigation6 = this.activity;
                // A false result leaves the flash alert screen closed on this click.
                if (ActivityNavigation.requestCameraPermission(activityNavigation6)) {
                    activityNavigation6.onAdClosed("flashAlert");
                    break;
                }
                break;
            case 6:
                ActivityNavigation activityNavigation7 = this.activity;
                // Same pattern as kind 5, using the torch camera permission check before opening
                // the touch light screen.
                if (ActivityNavigation.requestTorchCameraPermission(activityNavigation7)) {
                    activityNavigation7.onAdClosed("touchLight");
                    break;
                }
                break;
            case 7:
                boolean startedForBattery = ActivityNavigation.appStarted;
                this.activity.onAdClosed("battery");
                break;
            case 8:
                // Opens the manufacturer's auto-start screen, else the app's details screen.
                ActivityNavigation activityNavigation8 = this.activity;
                try {
                    Intent intent2 = new Intent();
                    // Each branch targets a vendor's auto-start or startup manager screen, matched
                    // on Build.MANUFACTURER without regard to case; the component may be absent on
                    // a given device.
                    if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                        intent2.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        intent = intent2;
                    } else if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
                        intent2.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                        intent = intent2;
                    } else if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                        intent2.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                        intent = intent2;
                    } else if ("Letv".equalsIgnoreCase(Build.MANUFACTURER)) {
                        intent2.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                        intent = intent2;
                    } else if ("Honor".equalsIgnoreCase(Build.MANUFACTURER)) {
                        intent2.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                        intent = intent2;
                    } else {
                        // Other makers get this app's details settings screen, addressed by a
                        // package: URI.
                        intent = intent2;
                        try {
                            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setData(Uri.parse(String.format("package:%s", activityNavigation8.getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setData(Uri.parse(String.format("package:%s", activityNavigation8.getApplicationContext().getPackageName())));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Only an intent that resolves to an installed activity is started; when none
                    // matches, nothing opens but the flag below is still written.
                    if (activityNavigation8.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        activityNavigation8.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences sharedPreferences = AppPreferences.get(activityNavigation8.getApplicationContext()).prefs;
                // autorestart becomes true whether or not a settings screen actually opened.
                PreferenceWriter.write(sharedPreferences, "autorestart", true);
                activityNavigation8.autoRestartDialog.dismiss();
                break;
            default:
                // Any kind above 8 also closes the auto-restart dialog, the same way kind 0 does.
                ActivityNavigation activityNavigation9 = this.activity;
                activityNavigation9.autoRestartDialog.cancel();
                activityNavigation9.autoRestartDialog.dismiss();
                break;
        }
    }


    /**
     * Selects the branch in onClick; values 0 to 8 have their own cases, and all others share the
     * default case.
     */
    public final int kind;
    public final ActivityNavigation activity;

    // The last parsed "enabled_notification_listeners" setting and its packages, as
    // NotificationManagerCompat.getEnabledListenerPackages caches them.
    private static final Object ENABLED_LISTENERS_LOCK = new Object();
    /**
     * Last raw setting string that was parsed; null until the first non-null read.
     */
    private static String enabledListenersSetting;
    /**
     * Package names parsed from that string; starts empty, so access counts as missing until a
     * setting has been read.
     */
    private static HashSet enabledListenerPackages = new HashSet();
}
