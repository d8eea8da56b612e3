/*
 * Keeps the splash screen's views in final fields set once by the constructor: the icon, an action
 * text, a progress bar, a try-again button and several RelativeLayout containers for the bottom
 * area and the ads.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of activity_splas that the splash screen uses. */
public final class ActivitySplasBinding {
    public final RelativeLayout root;
    /**
     * AdLayout and adAd are distinct containers; the constructor fills AdLayout from its adLayout
     * parameter.
     */
    public final RelativeLayout AdLayout;
    public final TextView actionText;
    public final RelativeLayout adAd;
    public final RelativeLayout bottom;
    public final RelativeLayout bottomPar;
    public final ProgressBar bottomProgressBar;
    public final ImageView icIcon;
    public final Button tryAgain;

    /**
     * Stores all nine views as given, with no checks.
     */
    public ActivitySplasBinding(RelativeLayout root, RelativeLayout adLayout, TextView actionText, RelativeLayout adAd,
            RelativeLayout bottom, RelativeLayout bottomPar, ProgressBar bottomProgressBar, ImageView icIcon, Button tryAgain) {
        this.root = root;
        this.AdLayout = adLayout;
        this.actionText = actionText;
        this.adAd = adAd;
        this.bottom = bottom;
        this.bottomPar = bottomPar;
        this.bottomProgressBar = bottomProgressBar;
        this.icIcon = icIcon;
        this.tryAgain = tryAgain;
    }
}
