/*
 * Keeps the dashboard's views in final fields set once by the constructor: the flashAlert entry,
 * the premium and settings icons and the ad blocks.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** The views of activity_navigation (the dashboard) that the screen keeps. */
public final class NavigationBinding {
    public final RelativeLayout root;
    public final RelativeLayout adLayout;
    public final BottomNativeBinding bottomNative;
    public final LinearLayout flashAlert;
    /**
     * Here premium is an ImageView, where most other bindings hold a LinearLayout under that name.
     */
    public final ImageView premium;
    public final ImageView settings;

    public NavigationBinding(RelativeLayout root, RelativeLayout adLayout, BottomNativeBinding bottomNative,
            LinearLayout flashAlert, ImageView premium, ImageView settings) {
        this.root = root;
        this.adLayout = adLayout;
        this.bottomNative = bottomNative;
        this.flashAlert = flashAlert;
        this.premium = premium;
        this.settings = settings;
    }
}
