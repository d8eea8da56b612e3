package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tornetro.smsannouncer.R;

/**
 * The native-ad block at the bottom of a screen (layout native_bottom, included as bottomNative or
 * nativeBottom): a container for the ad and the view that shows while it loads, in a small and a
 * large size.
 */
public final class BottomNativeBinding {
    public final View root;
    public final FrameLayout NativeContainer;
    public final RelativeLayout NativeLoading;
    public final FrameLayout NativeContainer1;
    public final RelativeLayout NativeLoading1;

    private BottomNativeBinding(View root) {
        this.root = root;
        NativeContainer = root.findViewById(R.id.NativeContainer);
        NativeLoading = root.findViewById(R.id.NativeLoading);
        NativeContainer1 = root.findViewById(R.id.NativeContainer1);
        NativeLoading1 = root.findViewById(R.id.NativeLoading1);
    }

    public static BottomNativeBinding bind(View view) {
        return new BottomNativeBinding(view);
    }
}
