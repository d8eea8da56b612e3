/*
 * Dispatches a click on one of the settings screen's rows to its action, chosen by the index given
 * at construction. The actions open web or store pages through IntentHelper, show an ad with a
 * tag, record a premium click, show a star-rating dialog or compose a feedback email. No state is
 * kept between clicks; each click reads the index and the activity and performs one action.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.smsannouncer.Activity.SettingsActivity;
import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;

import app.dialog.ExitRateClickListener;
import app.dialog.RatingStarsClickListener;
import app.dialog.SafeDismissClickListener;
import helper.PrefHelper;
import app.intent.AppHelper;
import app.links.IntentHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Fixed per row: 0 to 8 pick the cases below, and any other value, negative included, opens
     * the app's own store listing.
     */
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        SettingsActivity activity = this.activity;
        switch (index) {
            case 0: {
                // Opens the store's subscription management page.
                IntentHelper.openUrl(activity, "https://play.google.com/store/account/subscriptions");
                break;
            }
            case 1: {
                // Cases 1 and 3 both call showAd and differ only in the tag passed: empty here,
                // "language" in case 3.
                activity.showAd("");
                break;
            }
            case 2: {
                PrefHelper prefHelper = Myapp.prefs;
                // Myapp.prefs must be set before this row is tapped. If it is null, the Kotlin
                // runtime throws UninitializedPropertyAccessException, and nothing here catches
                // it.
                if (prefHelper != null) {
                    AppHelper.trackPremiumClick(activity, "settings", prefHelper);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefHelper");
                    throw null;
                }
            }
            case 3: {
                activity.showAd("language");
                break;
            }
            case 4: {
                // A new PrefHelper is built on each tap, and the dialog is created from its
                // activity. If that activity is null, each dialog setup step below is skipped.
                PrefHelper prefHelper2 = new PrefHelper(activity);
                Activity owner = prefHelper2.activity;
                Dialog dialog = owner != null ? new Dialog(owner) : null;
                if (dialog != null) {
                    // With setCancelable(false), back presses and
                    // outside taps do not dismiss the dialog.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                if (dialog != null) {
                    dialog.setCancelable(false);
                }
                if (dialog != null) {
                    dialog.setContentView(R.layout.rate_us_dialog_app);
                }
                Window window = dialog != null ? dialog.getWindow() : null;
                if (window != null) {
                    Activity ownerActivity = prefHelper2.activity;
                    // Width is the screen width minus 110 pixels (for example, 1080 becomes 970),
                    // or 100 when there is no owner activity. -2 is the wrap-content height.
                    window.setLayout(ownerActivity != null ? PrefHelper.getScreenWidth(ownerActivity) - 110 : 100, -2);
                }
                if (window != null) {
                    // 17 is centre gravity, and the ColorDrawable(0) below makes the window
                    // background transparent.
                    window.setGravity(17);
                }
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                // One shared counter object goes to all five star listeners and to the rate-button
                // listener, so a value set through one is seen by the others.
                Ref.IntRef dialogState = new Ref.IntRef();
                View findViewById = dialog.findViewById(R.id.exit_rateBtn);
                RelativeLayout rateButton = (RelativeLayout) findViewById;
                View findViewById2 = dialog.findViewById(R.id.cancelBtn);
                ImageView cancelButton = (ImageView) findViewById2;
                View findViewById3 = dialog.findViewById(R.id.exit_emoji);
                ImageView emojiView = (ImageView) findViewById3;
                View findViewById4 = dialog.findViewById(R.id.exit_star1);
                ImageView star1 = (ImageView) findViewById4;
                View findViewById5 = dialog.findViewById(R.id.exit_star2);
                ImageView star2 = (ImageView) findViewById5;
                View findViewById6 = dialog.findViewById(R.id.exit_star3);
                ImageView star3 = (ImageView) findViewById6;
                View findViewById7 = dialog.findViewById(R.id.exit_star4);
                ImageView star4 = (ImageView) findViewById7;
                View findViewById8 = dialog.findViewById(R.id.exit_star5);
                ImageView star5 = (ImageView) findViewById8;
                View findViewById9 = dialog.findViewById(R.id.exit_text2);
                TextView rateTextView = (TextView) findViewById9;
                // Listeners are attached after show(). Each view comes from the content layout set
                // on the dialog above.
                dialog.show();
                star1.setOnClickListener(new RatingStarsClickListener(dialogState, star1, prefHelper2, star3, star2, star4, star5, rateButton, rateTextView, emojiView, 5));
                star2.setOnClickListener(new RatingStarsClickListener(dialogState, star3, prefHelper2, star4, star5, star1, star2, rateButton, rateTextView, emojiView, 6));
                star3.setOnClickListener(new RatingStarsClickListener(dialogState, star4, prefHelper2, star5, star3, star2, star1, rateButton, rateTextView, emojiView, 7));
                star4.setOnClickListener(new RatingStarsClickListener(dialogState, star5, prefHelper2, star2, star3, star4, star1, rateButton, rateTextView, emojiView, 8));
                star5.setOnClickListener(new RatingStarsClickListener(dialogState, star2, prefHelper2, star3, star4, star5, star1, rateButton, rateTextView, emojiView, 9));
                rateButton.setOnClickListener(new ExitRateClickListener(dialogState, prefHelper2, dialog, 1));
                cancelButton.setOnClickListener(new SafeDismissClickListener(dialog, 2));
                break;
            }
            case 5: {
                try {
                    // Any exception from opening the store is printed, and the click ends with no
                    // further action.
                    IntentHelper.openPlayStore(activity);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            case 6: {
                IntentHelper.openUrl(activity, "https://play.google.com/store/apps/dev?id=0000000000000000000");
                break;
            }
            case 7: {
                try {
                    try {
                        // Builds an ACTION_SEND email with a fixed recipient, a subject made from
                        // the app_name string and a short greeting body.
                        Intent emailIntent = new Intent("android.intent.action.SEND");
                        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                        emailIntent.putExtra("android.intent.extra.SUBJECT", "Feedback For " + activity.getString(R.string.app_name));
                        emailIntent.putExtra("android.intent.extra.TEXT", "Dear Development Team \nGreetings, \n");
                        emailIntent.setType("text/html");
                        // setPackage limits the intent to one mail app. If that app is not
                        // installed, startActivity throws ActivityNotFoundException, which is
                        // printed; any other exception is swallowed by the outer catch.
                        emailIntent.setPackage("com.google.android.gm");
                        activity.startActivity(emailIntent);
                        break;
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                        break;
                    }
                } catch (Exception e3) {
                    break;
                }
            }
            case 8: {
                IntentHelper.openUrl(activity, "https://policy.example/home");
                break;
            }
            default: {
                // Builds the store listing link from the running package name, so it matches
                // whichever build is installed.
                String str2 = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                IntentHelper.openUrl(activity, str2);
                break;
            }
        }
    }
}
