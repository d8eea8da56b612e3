package common.remote;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' store of remote ad ids: the splash copies each fetched (or bundled) id in
 * under its name, and the screens read it back.
 */
public final class RemoteConfig {
    public final SharedPreferences preferences;
    private final Context context;

    public RemoteConfig(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    /** The stored id, else the bundled string of that name, else null. */
    public String getString(String key) {
        int bundled = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return preferences.getString(key, bundled == 0 ? null : context.getString(bundled));
    }
}
