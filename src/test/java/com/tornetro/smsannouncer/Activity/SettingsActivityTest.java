/*
 * Taps each row of the settings screen under Robolectric and checks the intent it starts. The
 * targets are the language screen, external links, a feedback mail, a share chooser, the premium
 * offer or subscription management, and a rating dialog. Myapp.prefs is cleared before each test
 * so the user starts as a non-buyer; tests that need a buyer call setPremium and then build a
 * fresh screen. The tap helper idles the main looper after the click so any posted work runs
 * before the started intent is read.
 */
package com.tornetro.smsannouncer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tornetro.smsannouncer.Activity.Localization.LocalizeActivity;
import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.Main.Myapp;
import com.tornetro.smsannouncer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store listing is built from the package name, so the expected value follows whatever
     * application id the tests run under.
     */
    private final String listing = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

    @Before
    public void clearPrefs() {
        Myapp.prefs.preferences.edit().clear().commit();
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps a view and returns the intent that it started. */
    private static Intent tap(SettingsActivity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void languageRowOpensLanguageScreenFromSettings() {
        SettingsActivity activity = open();
        Intent started = tap(activity, activity.binding.language);
        assertEquals(LocalizeActivity.class.getName(), started.getComponent().getClassName());
        // The From extra carries settings as the origin, and settings itself stays open behind the
        // new screen.
        assertEquals("settings", started.getStringExtra("From"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linkRowsStartTheirIntents() {
        SettingsActivity activity = open();
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000",
                tap(activity, activity.binding.moreApp).getDataString());
        assertEquals("https://policy.example/home", tap(activity, activity.binding.privacyPolicy).getDataString());
        assertEquals(listing, tap(activity, activity.binding.checkUpdate).getDataString());

        // Feedback is an ACTION_SEND whose subject is built from the app name resource.
        Intent mail = tap(activity, activity.binding.feedBack);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feedback For " + app.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Sharing wraps an ACTION_SEND carrying the listing text inside a chooser, so the inner
        // intent is read from EXTRA_INTENT.
        Intent chooser = tap(activity, activity.binding.shareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(listing, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nonBuyerGetsPremiumOfferAndBuyerManagesSubscription() {
        SettingsActivity activity = open();
        assertEquals(View.GONE, activity.binding.manageSub.getVisibility());
        Intent offer = tap(activity, activity.binding.premium);
        assertEquals(NewWeeklyPremiumActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("settings", offer.getStringExtra("From"));

        Myapp.prefs.setPremium(true);
        // A fresh screen is built after setPremium so it starts in the buyer state: the premium
        // row is hidden and manage subscription opens the store's subscriptions page.
        activity = open();
        assertEquals(View.GONE, activity.binding.premium.getVisibility());
        assertEquals("https://play.google.com/store/account/subscriptions",
                tap(activity, activity.binding.manageSub).getDataString());
    }

    @Test
    public void rateRowShowsStarsAndALowRatingLeadsToFeedback() {
        SettingsActivity activity = open();
        tap(activity, activity.binding.rateUs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the first star shows the upset message; the rate button then opens a feedback
        // mail and dismisses the dialog.
        dialog.findViewById(R.id.exit_star1).performClick();
        assertEquals(app.getString(R.string.exit_upset),
                ((TextView) dialog.findViewById(R.id.exit_text2)).getText().toString());
        Intent mail = tap(activity, dialog.findViewById(R.id.exit_rateBtn));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void arrowAndBackLeaveSettings() {
        SettingsActivity activity = open();
        tap(activity, activity.binding.icArrow);
        assertTrue(activity.isFinishing());

        activity = open();
        // Back goes through the OnBackPressedDispatcher, as the system back button would.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
