/*
 * Keeps the settings screen's views in final fields set once by the constructor. These are eight
 * LinearLayout rows (checkUpdate, feedBack, language, manageSub, moreApp, privacyPolicy, rateUs,
 * shareApp), plus the icArrow and premium layouts and the two ad blocks.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** The views of activity_settings that the settings screen uses. */
public final class SettingsBinding {
    public final RelativeLayout root;
    /**
     * AdLayout is the plain ad container, while bottomNative is the native ad block with a binding
     * of its own.
     */
    public final RelativeLayout AdLayout;
    public final BottomNativeBinding bottomNative;
    public final LinearLayout checkUpdate;
    public final LinearLayout feedBack;
    public final LinearLayout icArrow;
    public final LinearLayout language;
    public final LinearLayout manageSub;
    public final LinearLayout moreApp;
    public final LinearLayout premium;
    public final LinearLayout privacyPolicy;
    public final LinearLayout rateUs;
    public final LinearLayout shareApp;

    /**
     * Takes thirteen views and stores them in order, without checks.
     */
    public SettingsBinding(RelativeLayout root, RelativeLayout adLayout, BottomNativeBinding bottomNative,
            LinearLayout checkUpdate, LinearLayout feedBack, LinearLayout icArrow, LinearLayout language,
            LinearLayout manageSub, LinearLayout moreApp, LinearLayout premium, LinearLayout privacyPolicy,
            LinearLayout rateUs, LinearLayout shareApp) {
        this.root = root;
        this.AdLayout = adLayout;
        this.bottomNative = bottomNative;
        this.checkUpdate = checkUpdate;
        this.feedBack = feedBack;
        this.icArrow = icArrow;
        this.language = language;
        this.manageSub = manageSub;
        this.moreApp = moreApp;
        this.premium = premium;
        this.privacyPolicy = privacyPolicy;
        this.rateUs = rateUs;
        this.shareApp = shareApp;
    }
}
