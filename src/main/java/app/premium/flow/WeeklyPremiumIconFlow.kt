/*
 * Waits a stored number of milliseconds, defaulting to 3000, and then shows one of the weekly
 * screen's two icons. The flag "setLeftRight" picks the side, and a missing flag counts as false.
 */
package app.premium.flow

import android.view.View
import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class WeeklyPremiumIconFlow(private val activity: NewWeeklyPremiumActivity) : suspend (CoroutineScope) -> Unit {
    // The screen starts it as a coroutine on its lifecycle scope: new WeeklyPremiumIconFlow(this, null).
    constructor(activity: NewWeeklyPremiumActivity, continuation: Continuation<*>?) : this(activity)

    /**
     * The scope is not used; this forwards to the no-argument invoke below.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val delay = activity.sharedPrefHelper.preferences.getLong("IconTime", 3000L)
        delay(delay)
        if (activity.sharedPrefHelper.preferences.getBoolean(
                "setLeftRight",
                false
            )
        ) {
            activity.binding.leftIcon.visibility = View.VISIBLE
        } else {
            // This is the path taken by default, so the right icon shows unless the flag was
            // stored as true.
            activity.binding.rightIcon.visibility = View.VISIBLE
        }
    }
}
