/*
 * Unlike the battery binding, it finds no views itself: whoever builds it passes in each view of
 * the caller screen, and the fields only hold them for the screen and its listeners.
 */
package databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** The views of the caller announcer screen (activity_caller) that the screen and its listeners use. */
public final class ActivityCallerBinding {
    public final RelativeLayout root;
    public final RelativeLayout adLayout;
    public final EditText unknownNumberInput;
    public final BottomNativeBinding bottomNative;
    public final LinearLayout premium;
    public final EditText textAfterInput;
    public final EditText textBeforeInput;

    /**
     * The arguments are stored as given and none is checked for null, so a missing view shows up
     * only when its field is used.
     */
    public ActivityCallerBinding(RelativeLayout root, RelativeLayout adLayout, EditText unknownNumberInput,
            BottomNativeBinding bottomNative, LinearLayout premium, EditText textAfterInput,
            EditText textBeforeInput) {
        this.root = root;
        this.adLayout = adLayout;
        this.unknownNumberInput = unknownNumberInput;
        this.bottomNative = bottomNative;
        this.premium = premium;
        this.textAfterInput = textAfterInput;
        this.textBeforeInput = textBeforeInput;
    }
}
