/*
 * Loads one native ad per call through a single shared instance. The placeholder view is shown
 * while the request runs. An error hides both the placeholder and the ad layout. A successful load
 * hides only the placeholder.
 */
package common.announcer.app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

/**
 * Loads an Audience Network native ad into a screen's ad layout; the placeholder view shows while
 * it loads and goes away when the load ends.
 */
public final class AdHelper {
    /**
     * The private constructor below means this field is the only instance code outside the class
     * can reach.
     */
    public static final AdHelper instance = new AdHelper();

    private AdHelper() {
    }

    public void loadNativeAd(Activity activity, NativeAdLayout adLayout, String placementId, View placeholder) {
        // Each call builds a new ad and a new request, so no ad is reused between screens.
        NativeAd nativeAd = new NativeAd(activity, placementId);
        placeholder.setVisibility(View.VISIBLE);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.d("NativeAd", "facebook: " + error.getErrorMessage());
                // On failure the whole ad layout is hidden as well, so the screen shows no empty
                // ad space.
                placeholder.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // On success only the placeholder goes; the layout keeps the visibility the screen
                // gave it.
                placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
