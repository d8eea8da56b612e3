// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad server, so no ad fills unless a test hands one in.
// Test hooks: AdLoader.fillNextNativeAd(NativeAd ad) queues a native ad (build one with
// new NativeAd.TestAd(headline)) that the next loadAd delivers, posted to the main looper, through
// OnNativeAdLoadedListener and then AdListener.onAdLoaded; AdLoader.requestedAdUnitIds() lists the
// ad unit ids loaded; AdLoader.resetForTest() empties both. With nothing queued,
// AdListener.onAdFailedToLoad gets a LoadAdError with code 3 "No fill.".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    private static final ArrayDeque<NativeAd> fills = new ArrayDeque<>();
    private static final List<String> requested = new ArrayList<>();

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        synchronized (AdLoader.class) {
            requested.add(adUnitId);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            NativeAd ad = nativeListener == null ? null : takeNextFill();
            if (ad != null) {
                nativeListener.onNativeAdLoaded(ad);
                if (adListener != null) adListener.onAdLoaded();
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public boolean isLoading() { return loading; }

    private static synchronized NativeAd takeNextFill() {
        return fills.poll();
    }

    /** Test hook: the next loadAd delivers this ad. Several calls queue several ads. */
    public static synchronized void fillNextNativeAd(NativeAd ad) {
        fills.add(ad);
    }

    /** Test hook: the ad unit ids of the loaders that called loadAd, oldest first. */
    public static synchronized List<String> requestedAdUnitIds() {
        return new ArrayList<>(requested);
    }

    /** Test hook: forget queued ads and recorded requests. */
    public static synchronized void resetForTest() {
        fills.clear();
        requested.clear();
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            if (context == null) throw new NullPointerException("context cannot be null");
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
