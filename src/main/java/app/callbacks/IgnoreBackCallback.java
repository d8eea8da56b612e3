package app.callbacks;

import androidx.activity.OnBackPressedCallback;

// Back callback that does nothing when triggered.
public final class IgnoreBackCallback extends OnBackPressedCallback {

    public IgnoreBackCallback(boolean isEnabledAtStart) {
        super(isEnabledAtStart);
    }

    /**
     * The empty body means triggering this callback changes no state and starts nothing.
     */
    @Override
    public final void handleOnBackPressed() {
    }
}
