// Stand-in for the Facebook Audience Network SDK (its real code loads at run time from a bundled DEX the JVM cannot load): no ad server, so every load reports no fill.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    private AdSettings() {}

    public static synchronized void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
