/*
 * Drives the language screen under Robolectric from two callers, settings and Splash, chosen by
 * the From extra that open puts on the intent. The first test taps a row and watches the imgSelect
 * tick move. It then applies and checks the stored language keys, the next screen and the locale a
 * later screen gets. The second test checks the Splash layout, that back is ignored and what apply
 * stores without a tap.
 */
package com.tornetro.smsannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.Activity.Localization.LocalizeActivity;
import com.tornetro.smsannouncer.Activity.onboard.ActivityBoardOne;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The language screen: the list, a tap that selects a row, apply that stores the language and moves on. */
public class LanguageTest extends StartFlowBase {

    private static LocalizeActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalizeActivity.class).putExtra("From", from);
        LocalizeActivity screen = Robolectric.buildActivity(LocalizeActivity.class, intent).setup().get();
        later(100);
        return screen;
    }

    /**
     * Reads a row's tick by child index in the laid-out list, which equals the adapter position
     * only while the list is not scrolled.
     */
    private static int tick(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.imgSelect).getVisibility();
    }

    @Test
    public void tappedLanguageIsStoredOnApplyAndTakesEffectOnTheNextScreen() {
        LocalizeActivity screen = open("settings");
        RecyclerView list = screen.binding.recyclerview;
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tick(list, 0));
        list.getChildAt(2).performClick();
        later(100);
        assertEquals(View.GONE, tick(list, 0));
        assertEquals(View.VISIBLE, tick(list, 2));
        screen.binding.applyTop.performClick();
        // Row 2 maps to the code fr, and its index is stored beside it as LanguagePos.
        assertEquals("fr", prefs.getString("getSelectedLanguage", ""));
        assertEquals(2, prefs.getInt("LanguagePos", 0));
        assertOpened(screen, ActivityNavigation.class, null);
        ActivityBoardOne next = Robolectric.buildActivity(ActivityBoardOne.class).setup().get();
        // A screen built after apply starts with fr as its first locale.
        assertEquals("fr", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void fromSplashBackIsHiddenAndApplyGoesToOnboarding() {
        // First-time onboarding with LocalizationApplyBtnControl at 2 and From Splash gives the
        // bottom apply button instead of the top one.
        prefs.edit().putBoolean("setOnBoardFirstTime", true).putInt("LocalizationApplyBtnControl", 2).commit();
        LocalizeActivity screen = open("Splash");
        assertEquals(View.INVISIBLE, screen.binding.back.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.applyLanguageBottom.getVisibility());
        assertEquals(View.GONE, screen.binding.applyTop.getVisibility());
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isFinishing());
        screen.binding.applyLanguageBottom.performClick();
        idle();
        // With no row tapped, apply stores en.
        assertEquals("en", prefs.getString("getSelectedLanguage", ""));
        assertOpened(screen, ActivityBoardOne.class, null);
    }
}
