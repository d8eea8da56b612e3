// Stand-in for the Facebook Audience Network SDK (its real code loads at run time from a bundled DEX the JVM cannot load): no ad server, so every load reports no fill.
// loadAd posts InterstitialAdListener.onError(this, AdError.NO_FILL) to the main looper;
// isAdLoaded() stays false and show() returns false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /** A null config loads with the listener of the previous config, if any. */
    public void loadAd(InterstitialLoadAdConfig config) {
        if (config != null) listener = config.listener;
        InterstitialAdListener current = listener;
        if (destroyed || current == null) return;
        new Handler(Looper.getMainLooper()).post(() -> current.onError(this, AdError.NO_FILL));
    }

    @Override
    public void loadAd() {
        loadAd(null);
    }

    public boolean isAdLoaded() { return false; }

    /** Nothing was loaded, so nothing is shown. */
    public boolean show() { return false; }

    @Override
    public String getPlacementId() { return placementId; }

    @Override
    public boolean isAdInvalidated() { return destroyed; }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        InterstitialAdLoadConfigBuilder() {}

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
