package common.config.core.provider;

import app.intent.AppHelper;
import common.remote.RemoteConfig;

/** Hands out the one store of remote ad ids. */
public final class AppConfigProvider {
    private static RemoteConfig config;

    private AppConfigProvider() {
    }

    public static synchronized RemoteConfig getConfig() {
        if (config == null) {
            config = new RemoteConfig(AppHelper.getApp());
        }
        return config;
    }

    public static RemoteConfig getInstance() {
        return getConfig();
    }
}
