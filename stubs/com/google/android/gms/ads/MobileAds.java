// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad server, so no ad fills unless a test hands one in.
package com.google.android.gms.ads;

import android.content.Context;

/** Initialising only records that it happened: there is no ad server to reach. */
public class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context) {
        if (context == null) throw new IllegalArgumentException("Context cannot be null.");
        initialized = true;
    }

    /** Test hook: whether the app called initialize. */
    public static boolean isInitializedForTest() {
        return initialized;
    }
}
