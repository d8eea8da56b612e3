/*
 * Robolectric tests of the app's ad flow. They cover the counter interstitial on the torch screen
 * and when it lets a screen close, the premium and offline cases, screens that must still close
 * when the ad code throws, and the native ad block on the settings screen. Each test starts from
 * cleared prefs, reset AdHolder statics and empty SDK queues. Ads are loaded through
 * InterstitialAds.loadInterstitial with a queued fill, and the main looper is driven by hand, so
 * posted delays run only when a test idles it.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tornetro.smsannouncer.Activity.ActivityCaller;
import com.tornetro.smsannouncer.Activity.ActivityFlashAlert;
import com.tornetro.smsannouncer.Activity.ActivityPhoneContact;
import com.tornetro.smsannouncer.Activity.ActivityTorchLight;
import com.tornetro.smsannouncer.Activity.SettingsActivity;
import com.tornetro.smsannouncer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.time.Duration;
import java.util.Arrays;

import ads.nativead.NativeAdManager;
import adstate.AdHolder;
import helper.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    private PrefHelper prefs;

    /**
     * AdHolder's statics and the SDK's queued fills outlive each test in the one process, so all
     * are reset here. The prefs are cleared with commit, which is synchronous, so no setting from
     * an earlier test is read.
     */
    @Before
    public void freshProcess() {
        prefs = PrefHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.preferences.edit().clear().commit();
        AdHolder.interstitialAd = null;
        AdHolder.adCounter = 1;
        AdHolder.sessionCount = 0;
        InterstitialAd.resetForTest();
        AdLoader.resetForTest();
    }

    /**
     * The cached settings native ad lives in a static companion; clearing it keeps a preset ad
     * from reaching later tests.
     */
    @After
    public void forgetCachedNativeAd() {
        NativeAdManager.Companion.setSettingAd(null);
    }

    /**
     * Runs every task that is due now on the main looper; delayed tasks wait for idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityTorchLight torch() {
        return Robolectric.buildActivity(ActivityTorchLight.class).setup().get();
    }

    /** Hands an ad to the app's own load, as the dashboard's load does. */
    private InterstitialAd loadedAd(ActivityTorchLight screen) {
        InterstitialAd ad = new InterstitialAd("counter-unit");
        // Queues the ad so that the next load, here the app's own, receives it; idle then runs the
        // load callbacks.
        InterstitialAd.fillNextLoad(ad);
        InterstitialAds.loadInterstitial(screen, "counter-unit");
        idle();
        return ad;
    }

    @Test
    public void backWithTheCounterReachedShowsTheAdThenTheScreenCloses() {
        prefs.preferences.edit().putInt("ADCounter", 1).commit();
        ActivityTorchLight screen = torch();
        InterstitialAd ad = loadedAd(screen);

        // With ADCounter 1, this back press shows the overlay first and defers both the ad and the
        // finish. The 1.5 s idle lets the delayed show run, after which the overlay hides and the
        // screen finishes.
        screen.onBackPressed();
        View overlay = screen.findViewById(R.id.AdLayout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(screen.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idle();
        assertTrue(ad.isShown());
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFirstAdWaitsForFirstAdThenOneInEveryAdCounterCalls() {
        ActivityTorchLight screen = torch();
        StringBuilder shown = new StringBuilder();
        // Ten calls are made with the default counters; a fresh ad is loaded whenever the holder
        // is empty, so only the counter decides which calls show.
        for (int call = 1; call <= 10; call++) {
            if (AdHolder.interstitialAd == null) {
                loadedAd(screen);
            }
            RelativeLayout overlay = new RelativeLayout(screen);
            // The overlay starts GONE, so VISIBLE afterwards means this call chose to show an ad.
            overlay.setVisibility(View.GONE);
            InterstitialAds.showCounterAd(screen, overlay, null, "x");
            if (overlay.getVisibility() == View.VISIBLE) {
                shown.append(call).append(' ');
            }
            // Lets any shown ad run its delay before the next call, as in the back-press test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            idle();
        }
        // defaults FirstAD 3 and ADCounter 3: the 7th call shows the first ad, then every 3rd
        assertEquals("7 10 ", shown.toString());
    }

    @Test
    public void aBuyerOrAnOfflinePhoneGetsNoAdAndTheScreenClosesAtOnce() {
        prefs.preferences.edit().putInt("ADCounter", 1).commit();
        ActivityTorchLight offline = torch();
        InterstitialAd ad = loadedAd(offline);
        // With no network, the call finishes the passed screen at once, even with an ad loaded and
        // ADCounter 1.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        InterstitialAds.showCounterAd(offline, new RelativeLayout(offline), offline, "back");
        assertTrue(offline.isFinishing());

        // A premium user with a native unit set and a native ad queued: opening settings must
        // request no native ad, and the interstitial loaded above stays unshown.
        prefs.setPremium(true);
        prefs.preferences.edit().putString("setSettingNative", "native-unit").commit();
        AdLoader.fillNextNativeAd(new NativeAd.TestAd("Never shown"));
        Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        assertTrue(AdLoader.requestedAdUnitIds().isEmpty());
        assertFalse(ad.isShown());
    }

    @Test
    public void backStillClosesEachScreenWhenTheAdCallThrows() {
        // no connectivity service: the ad call throws NullPointerException
        ((ShadowContextImpl) Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext()))
                .removeSystemService(Context.CONNECTIVITY_SERVICE);
        // Each of the four screens must still finish on back; the simple name labels which one
        // failed.
        for (Class<? extends Activity> screen : Arrays.asList(ActivityCaller.class, ActivityFlashAlert.class,
                ActivityPhoneContact.class, ActivityTorchLight.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onBackPressed();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void aGivenNativeAdFillsTheScreensAdBlock() {
        // Setting the unit id turns native loading on. The queued ad's headline, body and call to
        // action must land in the container's text views, and the loading view must be gone.
        prefs.preferences.edit().putString("setSettingNative", "native-unit").putInt("SettingNativeCTA", 2).commit();
        AdLoader.fillNextNativeAd(new NativeAd.TestAd("Best torch").body("Bright").callToAction("Install"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();

        FrameLayout container = settings.findViewById(R.id.NativeContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.NativeLoading).getVisibility());
        assertEquals("Best torch", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Bright", ((TextView) container.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.ad_call_to_action)).getText().toString());
    }

    @Test
    public void aCachedNativeAdWithoutMediaIsStillShown() {
        prefs.preferences.edit().putString("setSettingNative", "native-unit").commit();
        // The ad is preset in the cache instead of queued, and it has no media content; it must
        // still be shown, with the loading view gone.
        NativeAdManager.Companion.setSettingAd(new NativeAd.TestAd("No media").mediaContent(null));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();

        FrameLayout container = settings.findViewById(R.id.NativeContainer);
        assertEquals(View.GONE, settings.findViewById(R.id.NativeLoading).getVisibility());
        assertEquals("No media", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
    }
}
