/*
 * Builds the first onboarding page under Robolectric and checks that a back press does not finish
 * it, while a click on its applyLanguage button starts ActivityNavigation, checked by assertOpened
 * with Splash.
 */
package com.tornetro.smsannouncer;

import static org.junit.Assert.assertFalse;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.Activity.onboard.ActivityBoardOne;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The onboarding page: back stays, its button goes on to the dashboard. */
public class OnboardingTest extends StartFlowBase {

    @Test
    public void buttonGoesOnToDashboard() {
        ActivityBoardOne page = Robolectric.buildActivity(ActivityBoardOne.class).setup().get();
        page.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(page.isFinishing());
        page.binding.applyLanguage.performClick();
        assertOpened(page, ActivityNavigation.class, "Splash");
    }
}
