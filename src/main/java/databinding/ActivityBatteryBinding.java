/*
 * Inflates activity_battery with no parent and looks up the ad, premium and percent views once, so
 * the screen uses these fields instead of repeated lookups. The bottom native block is wrapped in
 * its own binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tornetro.smsannouncer.R;

/** The views of the battery announcer screen (activity_battery) that the code reaches by binding. */
public final class ActivityBatteryBinding {
    public final RelativeLayout root;
    public final RelativeLayout adLayout;
    public final BottomNativeBinding bottomNative;
    public final LinearLayout premium;
    public final EditText percentInput;

    private ActivityBatteryBinding(RelativeLayout root) {
        this.root = root;
        adLayout = root.findViewById(R.id.AdLayout);
        bottomNative = BottomNativeBinding.bind(root.findViewById(R.id.bottomNative));
        premium = root.findViewById(R.id.premium);
        percentInput = root.findViewById(R.id.percent_input);
    }

    public static ActivityBatteryBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not applied at inflation; the
        // root is meant to become the screen's content view.
        return new ActivityBatteryBinding((RelativeLayout) inflater.inflate(R.layout.activity_battery, null, false));
    }
}
