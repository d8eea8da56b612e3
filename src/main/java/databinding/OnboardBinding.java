/*
 * Keeps the onboarding page's views in final fields set once by the constructor: a
 * ConstraintLayout root, one button and two text views.
 */
package databinding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of activity_board_one, the onboarding page. */
public final class OnboardBinding {
    public final ConstraintLayout root;
    /**
     * It shares the name applyLanguage with the language screen's button, but it is a separate
     * view of this layout.
     */
    public final AppCompatButton applyLanguage;
    public final AppCompatTextView onboardOneDetails;
    public final AppCompatTextView text01;

    public OnboardBinding(ConstraintLayout root, AppCompatButton applyLanguage, AppCompatTextView onboardOneDetails,
            AppCompatTextView text01) {
        this.root = root;
        this.applyLanguage = applyLanguage;
        this.onboardOneDetails = onboardOneDetails;
        this.text01 = text01;
    }
}
