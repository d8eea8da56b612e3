package common.announcer.app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/** Follows an older screen's Audience Network banner; the banner shows itself once loaded. */
public final class BannerAdListener implements AdListener {
    @Override
    public void onError(Ad ad, AdError error) {
        Log.d("BannerAd", "facebook: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
