/*
 * Holds the torch screen's views in final fields set once by the constructor, among them the image
 * views off and onOff, a native ad container and the shared bottom ad block.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of the torch screen (activity_torch_light). */
public final class ActivityLightBinding {
    public final RelativeLayout root;
    public final RelativeLayout adLayout;
    public final BottomNativeBinding bottomNative;
    public final LinearLayout header;
    public final LinearLayout icArrow;
    /**
     * This ConstraintLayout for the native ad is separate from the bottomNative block.
     */
    public final ConstraintLayout nativeAdLayout;
    public final ImageView off;
    public final ImageView onOff;
    public final LinearLayout premium;

    /**
     * Stores each argument as given, with no null check.
     */
    public ActivityLightBinding(RelativeLayout root, RelativeLayout adLayout, BottomNativeBinding bottomNative,
            LinearLayout header, LinearLayout icArrow, ConstraintLayout nativeAdLayout, ImageView off,
            ImageView onOff, LinearLayout premium) {
        this.root = root;
        this.adLayout = adLayout;
        this.bottomNative = bottomNative;
        this.header = header;
        this.icArrow = icArrow;
        this.nativeAdLayout = nativeAdLayout;
        this.off = off;
        this.onOff = onOff;
        this.premium = premium;
    }
}
