package adstate;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** The process-wide interstitial state: the loaded ad and the counters that space the ads out. */
public final class AdHolder {
    /** The loaded interstitial waiting to be shown, or null. */
    public static InterstitialAd interstitialAd;
    /** Counts the counter-ad calls up to the stored "ADCounter", which shows one. */
    public static int adCounter = 1;
    /** Counts the calls before the first ad, up to the stored "FirstAD". */
    public static int sessionCount;
    /** While set, showAdIfAllowed shows nothing. */
    public static boolean blocked;
    /** Set once an interstitial has been shown. */
    public static boolean adShown;

    private AdHolder() {
    }
}
