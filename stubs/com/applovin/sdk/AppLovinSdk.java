// Stand-in for the AppLovin MAX SDK: no ad server here, so every interstitial load fails with NO_FILL (code 204).
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private static volatile boolean initialized;

    private String mediationProvider;

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String mediationProvider) { this.mediationProvider = mediationProvider; }

    public String getMediationProvider() { return mediationProvider; }

    /** The older static start-up call the app uses; it only records that it happened. */
    public static void initializeSdk(Context context) {
        initialized = true;
    }

    public boolean isInitialized() { return initialized; }
}
