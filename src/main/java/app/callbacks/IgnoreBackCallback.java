package app.callbacks;

import androidx.activity.g_2;

// Back callback that does nothing when triggered.
public final class IgnoreBackCallback extends g_2 {

    public IgnoreBackCallback(boolean isEnabledAtStart) {
        super(isEnabledAtStart);
    }

    /**
     * The empty body means triggering this callback changes no state and starts nothing.
     */
    @Override
    public final void a() {
    }
}
