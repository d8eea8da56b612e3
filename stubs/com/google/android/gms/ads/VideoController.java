// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad server, so no ad fills unless a test hands one in.
package com.google.android.gms.ads;

/**
 * Controls the video of a native ad. With no ad server there is no player, so the lifecycle
 * callbacks are only stored; a test can read them back through getVideoLifecycleCallbacks.
 */
public final class VideoController {
    private final boolean hasVideoContent;
    private VideoLifecycleCallbacks callbacks;

    /** hasVideoContent: whether the ad this controller belongs to carries a video. */
    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() { return hasVideoContent; }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) { this.callbacks = callbacks; }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() { return callbacks; }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {}

        public void onVideoPlay() {}

        public void onVideoPause() {}

        public void onVideoEnd() {}

        public void onVideoMute(boolean isMuted) {}
    }
}
