/*
 * Keeps the SMS alert screen's views in final fields set once by the constructor: the activate and
 * message icons, the premium row and the ad blocks.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** The views of activity_s_m_s that the SMS alert screen keeps. */
public final class ActivitySMSBinding {
    public final RelativeLayout root;
    /**
     * The field is capitalised as AdLayout and filled from the constructor's adLayout argument.
     */
    public final RelativeLayout AdLayout;
    public final BottomNativeBinding bottomNative;
    public final ImageView icActivate;
    public final ImageView icMessagered;
    public final LinearLayout premium;

    /**
     * Stores the arguments in order, unchecked.
     */
    public ActivitySMSBinding(RelativeLayout root, RelativeLayout adLayout, BottomNativeBinding bottomNative,
            ImageView icActivate, ImageView icMessagered, LinearLayout premium) {
        this.root = root;
        this.AdLayout = adLayout;
        this.bottomNative = bottomNative;
        this.icActivate = icActivate;
        this.icMessagered = icMessagered;
        this.premium = premium;
    }
}
