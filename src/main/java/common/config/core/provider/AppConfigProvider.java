package common.config.core.provider;

import app.intent.AppHelper;
import common.remote.RemoteConfig;

/** Hands out the app's store of remote ad ids. */
public final class AppConfigProvider {
    private AppConfigProvider() {
    }

    public static RemoteConfig getConfig() {
        return new RemoteConfig(AppHelper.getApp());
    }

    public static RemoteConfig getInstance() {
        return getConfig();
    }
}
