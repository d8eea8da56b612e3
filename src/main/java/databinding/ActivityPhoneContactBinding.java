package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of the phone contacts screen (activity_phone_contact), filled in by the screen. */
public final class ActivityPhoneContactBinding {
    public RelativeLayout root;
    public RelativeLayout adLayout;
    public BottomNativeBinding nativeAd;
    public LinearLayout header;
    public LinearLayout arrow;
    public ConstraintLayout nativeAdLayout;
    public LinearLayout premium;
    public RecyclerView recyclerView;
}
