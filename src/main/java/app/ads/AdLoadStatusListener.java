package app.ads;

/** The screen that waits for the splash interstitial's load result (see SplashAdLoadCallback). */
public interface AdLoadStatusListener {
}
