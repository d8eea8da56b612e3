package common.announcer.app.ads;

import com.facebook.ads.AdView;

/** The Audience Network banners of the older screens, kept while their screen shows them. */
public final class AdViewHolder {
    /** The banner of the older splash. */
    public static AdView bannerAdView;
    /** The banner of the loading screen. */
    public static AdView adView;

    private AdViewHolder() {
    }
}
