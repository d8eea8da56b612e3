/*
 * Holds the language screen's views in final fields set once by the constructor: the language
 * list, the back icon, the ad blocks and three apply controls, two buttons and one text view.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

/** The views of activity_localize, the language screen. */
public final class ActivityLocalizeBinding {
    public final RelativeLayout root;
    public final RelativeLayout adLayout;
    /**
     * The binding keeps all three apply controls side by side, and nothing here ties them
     * together.
     */
    public final AppCompatButton applyLanguage;
    public final AppCompatButton applyLanguageBottom;
    public final TextView applyTop;
    public final ImageView back;
    /**
     * The bottom ad block is named nativeBottom here, where the other bindings call it
     * bottomNative.
     */
    public final BottomNativeBinding nativeBottom;
    public final RecyclerView recyclerview;

    public ActivityLocalizeBinding(RelativeLayout root, RelativeLayout adLayout, AppCompatButton applyLanguage,
            AppCompatButton applyLanguageBottom, TextView applyTop, ImageView back, BottomNativeBinding nativeBottom,
            RecyclerView recyclerview) {
        this.root = root;
        this.adLayout = adLayout;
        this.applyLanguage = applyLanguage;
        this.applyLanguageBottom = applyLanguageBottom;
        this.applyTop = applyTop;
        this.back = back;
        this.nativeBottom = nativeBottom;
        this.recyclerview = recyclerview;
    }
}
