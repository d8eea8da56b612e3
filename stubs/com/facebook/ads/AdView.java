// Stand-in for the Facebook Audience Network SDK (its real code loads at run time from a bundled DEX the JVM cannot load): no ad server, so every load reports no fill.
// loadAd posts AdListener.onError(this, AdError.NO_FILL) to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /** A null config loads with the listener of the previous config, if any. */
    public void loadAd(AdViewLoadConfig config) {
        if (config != null) listener = config.listener;
        AdListener current = listener;
        if (destroyed || current == null) return;
        new Handler(Looper.getMainLooper()).post(() -> current.onError(this, AdError.NO_FILL));
    }

    @Override
    public void loadAd() {
        loadAd(null);
    }

    @Override
    public String getPlacementId() { return placementId; }

    public AdSize getAdSize() { return adSize; }

    @Override
    public boolean isAdInvalidated() { return destroyed; }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        AdViewLoadConfigBuilder() {}

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
