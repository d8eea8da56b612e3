/*
 * Inflates the premium offer layout and looks up its views by id in the private constructor, so
 * the only way to get a PremiumBinding is through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tornetro.smsannouncer.R;

/** The views of the premium offer (activity_premium). */
public final class PremiumBinding {
    public final View root;
    public final TextView continueText;
    public final TextView priceText;
    public final View primaryAction;
    public final View secondaryAction;
    public final View tertiaryAction;
    public final View shine;
    public final View leftIcon;
    public final View rightIcon;

    /**
     * findViewById searches the whole inflated tree; an id that is missing from the layout leaves
     * its field null.
     */
    private PremiumBinding(View root) {
        this.root = root;
        continueText = root.findViewById(R.id.continueText);
        priceText = root.findViewById(R.id.priceText);
        primaryAction = root.findViewById(R.id.primaryAction);
        secondaryAction = root.findViewById(R.id.secondaryAction);
        tertiaryAction = root.findViewById(R.id.tertiaryAction);
        shine = root.findViewById(R.id.shine);
        leftIcon = root.findViewById(R.id.leftIcon);
        rightIcon = root.findViewById(R.id.rightIcon);
    }

    public static PremiumBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back unattached, and its root
        // layout attributes are not applied against any parent.
        return new PremiumBinding(inflater.inflate(R.layout.activity_premium, null, false));
    }
}
