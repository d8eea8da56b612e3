package common.remote;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' store of remote ad ids: the splash copies each fetched (or bundled) id in
 * under its name, and the screens read it back.
 */
public final class RemoteConfig {
    public final SharedPreferences preferences;

    public RemoteConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    /** The stored id, or null when none was stored. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
