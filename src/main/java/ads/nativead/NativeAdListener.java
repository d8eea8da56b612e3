package ads.nativead;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ends a native ad request of one placement: the loading view goes away, and the container shows
 * the ad that NativeAdLoadedListener put in it, or hides when none came.
 */
public final class NativeAdListener extends AdListener {
    public final NativeAdManager manager;
    public final FrameLayout container;
    public final RelativeLayout loading;
    public final int slot;

    public NativeAdListener(NativeAdManager manager, FrameLayout container, RelativeLayout loading, int slot) {
        this.manager = manager;
        this.container = container;
        this.loading = loading;
        this.slot = slot;
    }

    @Override
    public void onAdLoaded() {
        loading.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        loading.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }
}
