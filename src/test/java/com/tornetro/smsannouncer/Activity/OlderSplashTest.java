/*
 * Exercises the splash and loading screens end to end on Robolectric. It covers the first-launch
 * privacy step, the hand-off to the loading screen and then the dashboard, the timed splash on
 * later launches, and how ad-unit ids from remote config are stored. setUp resets FirebaseApp,
 * FirebaseRemoteConfig and FirebaseMessaging and clears both the PrefHelper and AppConfigProvider
 * preferences, so every test starts as a first launch. tearDown drops the config-file system
 * property that one test sets. Because the screens' countdowns run in real time, the tests
 * alternate idling the main looper with short sleeps.
 */
package com.tornetro.smsannouncer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tornetro.smsannouncer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import common.config.core.provider.AppConfigProvider;
import helper.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class OlderSplashTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.clearInstancesForTest();
        FirebaseRemoteConfig.resetForTest();
        FirebaseMessaging.resetForTest();
        PrefHelper.getInstance(app).preferences.edit().clear().commit();
        AppConfigProvider.getConfig().preferences.edit().clear().commit();
    }

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    /** Runs the main looper until the screen starts another one (the countdowns run in real time). */
    static Intent awaitNextScreen(Activity activity) throws InterruptedException {
        // Polls at most 300 times with 50 ms sleeps, so a screen gets about 15 seconds to move on
        // before the caller receives null; idling before each check lets any posted step that
        // starts the next screen run first.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String stored(String key) {
        return AppConfigProvider.getConfig().preferences.getString(key, null);
    }

    @Test
    public void firstLaunchGoesThroughPrivacyLoadingAndDashboardThenTheNextIsTimed() throws Exception {
        ActivitySplas splash = Robolectric.buildActivity(ActivitySplas.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // On a first launch the privacy frame is shown and Next stays disabled until the checkbox
        // is ticked, which also stores privacyenable in the privacycheck preferences.
        assertEquals(View.VISIBLE, splash.frameLayout.getVisibility());
        assertFalse(splash.next.isEnabled());
        splash.checkBox.performClick();
        assertTrue(splash.next.isEnabled());
        assertTrue(app.getSharedPreferences("privacycheck", 0).getBoolean("privacyenable", false));

        splash.next.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityLoading.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Moving past the privacy step also subscribes the app to its messaging topic.
        assertTrue(FirebaseMessaging.subscribedTopics().contains("CallAnnouncer_new"));

        // The loading screen is built from the very intent the splash started, then left to run
        // until it opens the dashboard.
        ActivityLoading loading = Robolectric.buildActivity(ActivityLoading.class, next).setup().get();
        assertEquals(View.VISIBLE, loading.adContainer.getVisibility());
        next = awaitNextScreen(loading);
        assertEquals(ActivityNavigation.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // The dashboard is built too before the second splash, which by then takes the timed path
        // with the privacy frame hidden and the bottom banner shown.
        Robolectric.buildActivity(ActivityNavigation.class, next).setup();

        // the next launch: the timed splash, which moves on by itself
        splash = Robolectric.buildActivity(ActivitySplas.class).setup().get();
        assertEquals(View.GONE, splash.frameLayout.getVisibility());
        assertEquals(View.VISIBLE, splash.bottonBanner.getVisibility());
        next = awaitNextScreen(splash);
        assertNotNull(next);
        assertEquals(ActivityNavigation.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fetchedIdsAreStoredAndMissingOnesComeFromTheXmlDefaults() throws Exception {
        // The remote config reads its fetched values from the file named by FILE_PROPERTY; only
        // the banner id is given, so the other two keys must fall back to the XML defaults.
        File config = folder.newFile("config.json");
        Files.write(config.toPath(), "{\"caller_facebook_Banner\":\"fetched_banner\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, config.getPath());

        Robolectric.buildActivity(ActivitySplas.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fetched_banner", stored("caller_facebook_Banner"));
        assertEquals("caller_facebook_native_splash_unit", stored("caller_facebook_Native_splash"));
        assertEquals("caller_facebook_interstitial_three_unit", stored("caller_facebook_Interstitial_three"));
        assertTrue(AppConfigProvider.getConfig().preferences.getBoolean("preference_set", false));
    }

    @Test
    public void failedFetchStoresBundledIdsOnlyWhenNoFetchEverWorked() {
        // With no config file the fetch fails, and since preference_set is not yet stored, the
        // bundled string resources are written.
        Robolectric.buildActivity(ActivitySplas.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.caller_facebook_Native_privacy_policy), stored("caller_facebook_Native_privacy_policy"));

        // This records an earlier successful fetch. The next failed fetch must then keep the
        // stored banner id earlier rather than overwrite it with the bundled one.
        AppConfigProvider.getConfig().preferences.edit()
                .putBoolean("preference_set", true).putString("caller_facebook_Banner", "earlier").commit();
        Robolectric.buildActivity(ActivitySplas.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("earlier", stored("caller_facebook_Banner"));
    }

    @Test
    public void backDuringTheCountdownOpensNothing() throws Exception {
        // Marks the first launch as done so the splash goes straight to its countdown.
        PrefHelper.getInstance(app).preferences.edit().putBoolean("setFirstTimeUser", true).commit();
        ActivitySplas splash = Robolectric.buildActivity(ActivitySplas.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Waits up to 300 rounds of 50 ms for the counter i to reach 100, idling the looper each
        // round so the countdown steps keep running after back was pressed.
        for (int n = 0; n < 300 && splash.i < 100; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The extra sleep and idle flush any step posted just as the count ended, so a late start
        // of the next screen would still be caught.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, splash.i);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loadingOpensTheDashboardOnceWhenTheMainThreadRunsLate() throws Exception {
        ActivityLoading loading = Robolectric.buildActivity(ActivityLoading.class).setup().get();
        // the main thread runs none of the steps until the first phase has ended
        while (loading.progress < 100) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        Intent next = awaitNextScreen(loading);
        assertEquals(ActivityNavigation.class.getName(), next.getComponent().getClassName());
        // After the first start is taken, waiting 2.5 seconds and idling again checks that the
        // queued steps do not open the dashboard a second time.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(loading).getNextStartedActivity());
    }
}
