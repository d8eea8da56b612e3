package ads.nativead;

import android.util.Log;

import com.google.android.gms.ads.VideoController;

/** Follows a native ad's video; the ad's view plays it, so only its end is noted. */
public final class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        Log.i("NativeAdClass", "Video playback ended.");
    }
}
