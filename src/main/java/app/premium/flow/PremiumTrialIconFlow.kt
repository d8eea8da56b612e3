/*
 * Waits a delay read from shared preferences, then makes the trial screen's left or right icon
 * visible depending on a stored flag. As a suspend function of CoroutineScope it ignores the
 * scope, so both invoke forms run the same body.
 */
package app.premium.flow

import android.view.View
import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class PremiumTrialIconFlow(private val trial: PremiumActivityTrial) : suspend (CoroutineScope) -> Unit {
    // The screen starts it as a coroutine on its lifecycle scope: new PremiumTrialIconFlow(this, null).
    constructor(trial: PremiumActivityTrial, continuation: Continuation<*>?) : this(trial)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val delay = trial.sharedPrefHelper.preferences.getLong("IconTime", 3000L)
        // Cancelling the coroutine during this wait leaves both icons hidden; a zero or negative
        // stored value does not wait.
        delay(delay)
        if (trial.sharedPrefHelper.preferences.getBoolean(
                "setLeftRight",
                false
            )
        ) {
            trial.binding.leftIcon.visibility = View.VISIBLE
        } else {
            trial.binding.rightIcon.visibility = View.VISIBLE
        }
    }
}
