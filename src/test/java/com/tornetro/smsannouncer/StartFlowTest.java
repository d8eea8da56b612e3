/*
 * Tests the splash screen under Robolectric from start to finish. Each test first sets
 * preferences, the consent requirement, the network state or a remote config file. It then opens
 * the splash, moves the main looper's clock forward and asserts which screen opens, with which
 * "From" extra and at what time. Firebase and the ads SDK start in the background, so splash()
 * waits in real time until a FirebaseApp exists. Remote config comes from a temporary JSON file
 * whose path is set in FirebaseRemoteConfig.FILE_PROPERTY.
 */
package com.tornetro.smsannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.Activity.ActivitySplash;
import com.tornetro.smsannouncer.Activity.Localization.LocalizeActivity;
import com.tornetro.smsannouncer.Activity.onboard.ActivityBoardOne;
import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The splash: consent, remote config, the wait for its ad and where it routes. */
public class StartFlowTest extends StartFlowBase {

    /** Opens the splash and waits for the consent answer and the background start of Firebase and the ads SDK. */
    private static ActivitySplash splash() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Polls up to 300 times with a 10 ms sleep each, about 3 seconds. It runs main-looper
        // tasks between sleeps so callbacks posted from background threads get delivered.
        for (int i = 0; i < 300 && !firebaseStarted(); i++) {
            idle();
            Thread.sleep(10);
        }
        // Gives background work another 50 ms to post its callbacks, then runs them. This
        // continues even if Firebase never started.
        Thread.sleep(50);
        idle();
        return splash;
    }

    private static boolean firebaseStarted() {
        try {
            // getInstance throws IllegalStateException until the default app has been initialized,
            // so that exception means "not yet".
            return FirebaseApp.getInstance() != null;
        } catch (IllegalStateException notYet) {
            return false;
        }
    }

    /** remote_configs with the flow flags: premium, localize, onboard, each first time then all time. */
    private static void remoteConfig(boolean... f) throws Exception {
        // The six %b fill in this order: f[0] premium first time, f[1] premium all time, f[2]
        // localize first, f[3] localize all, f[4] onboardOne first, f[5] onboardOne all. Fewer
        // than six arguments throws ArrayIndexOutOfBoundsException. cross_time 2000 is the value
        // the stored-config test expects as IconTime.
        String json = String.format("{'remote_configs':{'Splash':[{'splash_int':'','in_app_rating_dialog':1}],"
                + "'Premium':[{'cross_control':true,'cross_time':2000,'back_control':false,'Premium_screen_control_splash':1,"
                + "'Premium_screen_control_all':1,'Premium_screen_control_action':1,'Premium_action_control':false,"
                + "'premium_first_time_control':%b,'premium_all_time_control':%b}],"
                + "'counter':[{'counter_int':'','first_ad_value':3,'counter':3}],"
                + "'screen_control':[{'localize_screen_firstTime':%b,'localize_screen_AllTime':%b,"
                + "'onboardOne_screen_firstTime':%b,'onboardOne_screen_AllTime':%b}]}}", f[0], f[1], f[2], f[3], f[4], f[5]);
        File file = File.createTempFile("remote", ".json");
        // The single quotes, used so the literal needs no escapes, become the double quotes that
        // JSON needs.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    @Test
    public void firstStartWithoutRemoteConfigShowsWeeklyOfferAfterTwelveSeconds() throws Exception {
        ActivitySplash splash = splash();
        assertEquals(View.GONE, splash.getBinding().tryAgain.getVisibility());
        // Back is pressed during the wait, and the next assertion shows it does not close the
        // splash.
        splash.getOnBackPressedDispatcher().onBackPressed();
        // Splits the 12 s wait: still open at 11,900 ms, routed at 12,000 ms.
        later(11_900);
        assertFalse(splash.isFinishing());
        later(100);
        assertOpened(splash, NewWeeklyPremiumActivity.class, "Splash");
        assertTrue(FirebaseAnalytics.loggedEvents().contains("caller_Splash_close"));
    }

    @Test
    public void remoteConfigIsStoredAndSendsFirstRunToLanguageScreen() throws Exception {
        // These are first-run flags, with premium, localize and onboard true for the first time
        // and false for all later runs. With no setFirstTimeUser stored, the app routes to
        // LocalizeActivity.
        remoteConfig(true, false, true, false, true, false);
        ActivitySplash splash = splash();
        assertEquals(2000L, prefs.getLong("IconTime", 0));
        later(12_000);
        assertOpened(splash, LocalizeActivity.class, "Splash");
    }

    @Test
    public void laterRunsFollowTheAllTimeFlags() throws Exception {
        // A stored setFirstTimeUser marks a later run, so the all-time flags apply: premium true,
        // localize false, onboard true. The route is ActivityBoardOne with no "From" extra.
        prefs.edit().putBoolean("setFirstTimeUser", true).commit();
        remoteConfig(false, true, true, false, false, true);
        ActivitySplash splash = splash();
        later(12_000);
        assertOpened(splash, ActivityBoardOne.class, null);
    }

    @Test
    public void buyerSkipsConsentAndOfferAfterFourSeconds() throws Exception {
        prefs.edit().putBoolean("setPremium", true).commit();
        ActivitySplash splash = splash();
        // For a buyer the splash never fetches consent info, and it routes after 4 s instead of 12
        // s.
        assertNull(splash.consentInfo);
        later(4_000);
        assertOpened(splash, ActivityNavigation.class, "Splash");
    }

    @Test
    public void requiredConsentIsAskedThenPositionTwoShowsTrialOffer() throws Exception {
        UserMessagingPlatform.setConsentRequiredForTest(true);
        // Position 2 selects the trial offer instead of the weekly one shown by default.
        prefs.edit().putInt("setSplashPremiumPos", 2).commit();
        ActivitySplash splash = splash();
        assertEquals(1, UserMessagingPlatform.consentFormShowCountForTest());
        later(12_000);
        assertOpened(splash, PremiumActivityTrial.class, "Splash");
    }

    @Test
    public void offlineShowsTryAgainAndWaitsForIt() throws Exception {
        // With every network removed the device looks offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        // Built directly rather than through splash(), without waiting for Firebase to start.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals(View.VISIBLE, splash.getBinding().tryAgain.getVisibility());
        assertEquals(splash.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        later(12_000);
        // Even after the full 12 s, no screen opens while offline.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.getBinding().tryAgain.performClick();
        idle();
        // The try-again click ends with the splash destroyed.
        assertTrue(splash.isDestroyed());
    }
}
