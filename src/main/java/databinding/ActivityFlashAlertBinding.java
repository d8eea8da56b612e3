/*
 * Holds the flash alert screen's views as final fields, each set once by the constructor and never
 * reassigned. The screen reads its two SwitchCompat toggles, the blinkTime text, the three
 * icDisaable icons and the ad blocks straight from these fields.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/** The views of the flash alert screen (activity_flash_alert). */
public final class ActivityFlashAlertBinding {
    public final RelativeLayout root;
    public final RelativeLayout adLayout;
    /**
     * These are plain SwitchCompat toggles; the binding attaches no listener to them and keeps no
     * state of its own.
     */
    public final SwitchCompat incomingCall;
    public final SwitchCompat incomingSms;
    public final TextView blinkTime;
    /**
     * This is the nested bottom ad block, itself a binding whose fields are looked up inside its
     * own root view.
     */
    public final BottomNativeBinding bottomNative;
    public final LinearLayout header;
    public final LinearLayout icArrow;
    public final ImageView icDisaableBlink;
    public final ImageView icDisaableCall;
    public final ImageView icDisaableMessage;
    public final LinearLayout premium;
    public final ScrollView scrollView;

    /**
     * Takes every view already found and checks no argument, so a null passed here stays null in
     * its field.
     */
    public ActivityFlashAlertBinding(RelativeLayout root, RelativeLayout adLayout, SwitchCompat incomingCall,
            SwitchCompat incomingSms, TextView blinkTime, BottomNativeBinding bottomNative, LinearLayout header,
            LinearLayout icArrow, ImageView icDisaableBlink, ImageView icDisaableCall, ImageView icDisaableMessage,
            LinearLayout premium, ScrollView scrollView) {
        this.root = root;
        this.adLayout = adLayout;
        this.incomingCall = incomingCall;
        this.incomingSms = incomingSms;
        this.blinkTime = blinkTime;
        this.bottomNative = bottomNative;
        this.header = header;
        this.icArrow = icArrow;
        this.icDisaableBlink = icDisaableBlink;
        this.icDisaableCall = icDisaableCall;
        this.icDisaableMessage = icDisaableMessage;
        this.premium = premium;
        this.scrollView = scrollView;
    }
}
