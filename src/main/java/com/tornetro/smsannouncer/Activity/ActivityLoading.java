/*
 * Runs a timed splash screen that loads ads for non-premium users and then opens the navigation
 * screen. A worker thread raises progress by 5 every 200 ms, and each step is posted to the main
 * thread. The step that reaches 100 starts a second worker, which raises secondProgress by 10
 * every 200 ms, so the whole wait is about six seconds. At the end it shows the interstitial if it
 * is ready and sets launched; otherwise it starts the navigation screen and finishes. onResume
 * reads progress and launched to skip the rest of the wait, and onDestroy releases the banner kept
 * in the static holder.
 */
package com.tornetro.smsannouncer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import common.announcer.app.ads.InterstitialAdListener;
import common.announcer.app.ads.AdHelper;
import common.announcer.app.ads.AdViewHolder;
import common.announcer.app.ads.BannerAdListener;
import helper.PrefHelper;
import common.config.core.provider.AppConfigProvider;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.tornetro.smsannouncer.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;

public class ActivityLoading extends AppCompatActivity{
    /**
     * Written only by the first worker thread. Twenty steps of 5 land exactly on 100, which is the
     * value onResume tests for.
     */
    public int progress=0;
    /**
     * Reset to 0 by the second phase, then raised in ten steps of 10.
     */
    public int secondProgress=0;
    /**
     * Built while the activity is constructed, so it is bound to the main thread's looper.
     */
    public Handler progressHandler= new Handler();
    public LinearLayout animationView;
    public FrameLayout adContainer;
    public NativeAdLayout nativeAdLayout;
    public MaxInterstitialAd interstitialAd;
    public RelativeLayout adLayout,adBackground;
    /**
     * Becomes true only once the interstitial is shown, so onResume does not start navigation a
     * second time while the ad is on screen.
     */
    public boolean launched= false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        animationView = findViewById(R.id.animation_view1);
        adContainer = findViewById(R.id.frameLayout);
        nativeAdLayout = findViewById(R.id.native_frameLayout);
        adBackground = findViewById(R.id.ad_background_id);
        adLayout = findViewById(R.id.ad_ad);


        // Premium users load no ads at all, and the progress threads still run as below.
        if (!PrefHelper.getInstance(getApplicationContext()).isPremium()) {

            String applovin_id = getString(R.string.caller_Applovin_Interstitial);
            interstitialAd = new MaxInterstitialAd(applovin_id, this);
            // Loading starts here so the interstitial has the roughly six seconds of progress to
            // become ready.
            interstitialAd.loadAd();


            AdHelper adHelper = AdHelper.instance;
            // The native ad's id is looked up by key in AppConfigProvider, while the banner and
            // interstitial ids come from string resources.
            adHelper.loadNativeAd(this, nativeAdLayout, AppConfigProvider.getInstance().getString("caller_facebook_Native_splash"), animationView);

            // Facebook banner ad
            String bannerId = getString(R.string.caller_facebook_Banner);
            AdSize adSize = AdSize.BANNER_HEIGHT_50;
            AdView.AdViewLoadConfig loadConfig = null;
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            // Stores the banner in the static holder and adds it in one step; the holder is what
            // onDestroy later clears.
            adContainer.addView(AdViewHolder.adView = new AdView(this, bannerId, adSize));
            BannerAdListener bannerListener = new BannerAdListener();
            AdView bannerView = AdViewHolder.adView;
            // If any builder step returns null, loadConfig stays null and loadAd is still called
            // with it.
            if (bannerView != null) {
                AdView.AdViewLoadConfigBuilder configBuilder = bannerView.buildLoadAdConfig();
                if (configBuilder != null) {
                    AdView.AdViewLoadConfigBuilder listenerBuilder = configBuilder.withAdListener(bannerListener);
                    if (listenerBuilder != null) {
                        loadConfig = listenerBuilder.build();
                    }
                }
                bannerView.loadAd(loadConfig);
            }

            adContainer.setVisibility(View.VISIBLE);
        }
        // Iterates 20 times at 200 ms each, about four seconds, posting every step to the main
        // thread.
        new Thread(new Runnable() {
            public void run() {
                while (progress < 100) {
                    progress = progress + 5;
                    final int step = progress;
                    Log.d("progressStatus", String.valueOf(progress));
                    progressHandler.post(new Runnable() {
                        public void run() {
                            // Each posted runnable runs on the main thread with the value it was
                            // posted with, so only the step that posted 100 starts the second phase.
                            if (step == 100) {
                                // Swaps the ad layout for the background view for the second
                                // phase.
                                adLayout.setVisibility(View.GONE);
                                adBackground.setVisibility(View.VISIBLE);
                                secondProgress = 0;
                                // Created inside a runnable that runs on the main thread, so its
                                // posts also run there.
                                final Handler handler = new Handler();
                                new Thread(new Runnable() {
                                    public void run() {
                                        // Ten steps of 10 at 200 ms each, about two more seconds.
                                        while (secondProgress < 100) {
                                            secondProgress = secondProgress + 10;
                                            final int secondStep = secondProgress;
                                            handler.post(new Runnable() {
                                                public void run() {
                                                    // Not once the screen is closing, by back or by onResume.
                                                    if (secondStep == 100 && !isFinishing()) {
                                                        Intent intent = new Intent(ActivityLoading.this, ActivityNavigation.class);
                                                        // Premium status is read again here, at the moment
                                                        // of navigation rather than at creation.
                                                        if (!PrefHelper.getInstance(getApplicationContext()).isPremium()) {
                                                            try {
                                                                // If the interstitial is not ready yet, the user
                                                                // goes straight to navigation instead of waiting.
                                                                if (interstitialAd != null && interstitialAd.isReady()) {
                                                                    interstitialAd.showAd();
                                                                    launched = true;
                                                                    // The intent is handed to the listener rather than
                                                                    // started here, and this screen is not finished on
                                                                    // this path.
                                                                    interstitialAd.setListener(new InterstitialAdListener(ActivityLoading.this, intent));
                                                                } else {
                                                                    ActivityLoading.this.startActivity(intent);
                                                                    ActivityLoading.this.finish();
                                                                }

                                                            } catch (NullPointerException e) {
                                                                e.printStackTrace();
                                                                ActivityLoading.this.startActivity(intent);
                                                                ActivityLoading.this.finish();
                                                            }
                                                        } else {
                                                            ActivityLoading.this.startActivity(intent);
                                                            ActivityLoading.this.finish();
                                                        }
                                                        // Runs on every path once the final step arrives.
                                                        adBackground.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                            try {
                                                // Paces the second phase; an interruption is only
                                                // logged and the loop goes on.
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                }).start();
                            }
                        }
                    });
                    // The sleep comes after posting, so step 5 shows at once and later steps
                    // follow 200 ms apart.
                    try {
                        // Sleep for 200 milliseconds.
                        // Just to display the progress slowly
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // The static holder keeps the banner only while this screen shows it.
        if (AdViewHolder.adView != null) {
            // Destroys the banner and then nulls the holder, so nothing keeps a destroyed view.
            AdViewHolder.adView.destroy();
            AdViewHolder.adView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // At the first resume progress is still 0, so this does nothing. If the user leaves during
        // the second phase and comes back, progress is already 100 and no ad was shown, so
        // navigation opens at once; the isFinishing check then stops the second phase from
        // starting it again.
        if (progress == 100 && !launched) {
            Intent intent = new Intent(this, ActivityNavigation.class);
            startActivity(intent);
            finish();
        }
    }
}
