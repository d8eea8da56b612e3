// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad server, so no ad fills unless a test hands one in.
// Tests build an ad with new NativeAd.TestAd(headline) and its chained setters, and hand it in
// with AdLoader.fillNextNativeAd(ad); TestAd.isDestroyed() tells whether destroy() ran.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract Image getIcon();

    public abstract Double getStarRating();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /**
     * A plain native ad for tests. Unset assets are null, except the media content, which is an
     * image-only MediaContent (no video) unless video(true) or mediaContent(..) says otherwise.
     */
    public static class TestAd extends NativeAd {
        private final String headline;
        private String body, callToAction, price, store, advertiser;
        private Image icon;
        private Double starRating;
        private MediaContent mediaContent = plainMedia(false);
        private boolean destroyed;

        public TestAd(String headline) { this.headline = headline; }

        public TestAd body(String v) { body = v; return this; }

        public TestAd callToAction(String v) { callToAction = v; return this; }

        public TestAd price(String v) { price = v; return this; }

        public TestAd store(String v) { store = v; return this; }

        public TestAd advertiser(String v) { advertiser = v; return this; }

        public TestAd starRating(Double v) { starRating = v; return this; }

        public TestAd icon(Drawable drawable) {
            icon = drawable == null ? null : new Image() {
                @Override
                public Drawable getDrawable() { return drawable; }
            };
            return this;
        }

        public TestAd video(boolean hasVideo) { mediaContent = plainMedia(hasVideo); return this; }

        public TestAd mediaContent(MediaContent v) { mediaContent = v; return this; }

        public boolean isDestroyed() { return destroyed; }

        @Override public String getHeadline() { return headline; }
        @Override public String getBody() { return body; }
        @Override public String getCallToAction() { return callToAction; }
        @Override public String getPrice() { return price; }
        @Override public String getStore() { return store; }
        @Override public String getAdvertiser() { return advertiser; }
        @Override public Image getIcon() { return icon; }
        @Override public Double getStarRating() { return starRating; }
        @Override public MediaContent getMediaContent() { return mediaContent; }
        @Override public void destroy() { destroyed = true; }

        private static MediaContent plainMedia(boolean hasVideo) {
            VideoController controller = new VideoController(hasVideo);
            return new MediaContent() {
                @Override public VideoController getVideoController() { return controller; }
                @Override public boolean hasVideoContent() { return hasVideo; }
                @Override public float getAspectRatio() { return hasVideo ? 16f / 9f : 1f; }
            };
        }
    }
}
