package helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.tornetro.smsannouncer.R;

/**
 * The app's remote-config, flow and purchase flags, kept in one SharedPreferences file. One
 * instance per application serves getPrefInstance, getInstance and get; an instance made with an
 * Activity also hosts the rate dialog's actions.
 */
public class PrefHelper {
    public static final String FILE = "prefs_helper";
    public static final String PREMIUM = "setPremium";
    private static PrefHelper instance;

    public final SharedPreferences preferences;
    /** The activity that shows the rate dialog, or null for the shared instance. */
    public final Activity activity;
    private final Context application;

    public PrefHelper(Activity activity) {
        this.preferences = activity.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        this.activity = activity;
        this.application = activity.getApplicationContext();
    }

    private PrefHelper(Context context) {
        this.application = context.getApplicationContext();
        this.preferences = application.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        this.activity = null;
    }

    public static synchronized PrefHelper getPrefInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new PrefHelper(context);
        }
        return instance;
    }

    public static PrefHelper getInstance(Context context) {
        return getPrefInstance(context);
    }

    public static PrefHelper get(Context context) {
        return getPrefInstance(context);
    }

    public static int screenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return screenWidth(activity);
    }

    /** The one purchase flag; only the billing code writes it, on a confirmed purchase. */
    public boolean isPremium() {
        return preferences.getBoolean(PREMIUM, false);
    }

    public boolean isPurchased() {
        return isPremium();
    }

    public boolean isAdsRemoved() {
        return isPremium();
    }

    public void setPremium(boolean premium) {
        preferences.edit().putBoolean(PREMIUM, premium).apply();
    }

    /** True once the dashboard has been opened: the *AllTime flags apply from then on. */
    public boolean isFirstTimeUser() {
        return preferences.getBoolean("setFirstTimeUser", false);
    }

    public boolean isNotFirstTime() {
        return isFirstTimeUser();
    }

    public boolean hasOpenedBefore() {
        return isFirstTimeUser();
    }

    public boolean isOnboardingSwitchOn() {
        return isFirstTimeUser();
    }

    public boolean isOnBoardFirstTime() {
        return preferences.getBoolean("setOnBoardFirstTime", false);
    }

    public boolean showOnboardFirstTime() {
        return isOnBoardFirstTime();
    }

    public boolean showOnboardingWhenOff() {
        return isOnBoardFirstTime();
    }

    public boolean isOnBoardAllTime() {
        return preferences.getBoolean("setOnBoardAllTime", false);
    }

    public boolean showOnboardAllTime() {
        return isOnBoardAllTime();
    }

    public boolean showOnboardingWhenOn() {
        return isOnBoardAllTime();
    }

    /** The interstitial unit id that the counter ads load. */
    public String getInterstitialAdId() {
        return preferences.getString("setCounterInterstitial", "");
    }

    public String getAdKey() {
        return getInterstitialAdId();
    }

    /** Thumbs up on the rate dialog: the app's store page, to rate it there. */
    public void onPrimaryAction() {
        if (activity == null) {
            return;
        }
        String page = "details?id=" + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }

    /**
     * Thumbs down (or 1 to 3 stars): the feedback mail, as the settings screen's feedback row
     * writes it, so the user can say what is wrong instead of rating.
     */
    public void onSecondaryAction() {
        if (activity == null) {
            return;
        }
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback For " + activity.getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear Development Team \nGreetings, \n");
        emailIntent.setType("text/html");
        emailIntent.setPackage("com.google.android.gm");
        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
