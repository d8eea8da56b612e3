// Stand-in for Firebase Remote Config (not served on Maven Central): no config server; a fetch reads a local JSON file instead.
// Fetch source: the system property "remoteconfig.file" names a JSON file holding one object of
// key -> value (a string value is taken as is; numbers, booleans, objects and arrays as their JSON
// text). With no such property, or a file that cannot be read or parsed, the fetch task fails with
// FirebaseRemoteConfigException, as it does when no server answers. Fetched values become active
// only through activate() (or fetchAndActivate()). getString returns the active value, else the
// default, else "".
// Test hook: FirebaseRemoteConfig.resetForTest() drops the instance (defaults, fetched and active
// values); the next getInstance() starts empty.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "remoteconfig.file";
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The instance of the default FirebaseApp (which must be initialised, as with the real SDK). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseRemoteConfig(app.getApplicationContext());
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Reads <defaultsMap><entry><key>..</key><value>..</value></entry>...</defaultsMap>. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    } else if ("value".equals(tag)) {
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) parsed.put(key, value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                defaults.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : String.valueOf(v));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return fetch(0L);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        try {
            Map<String, String> values = readFile();
            synchronized (this) {
                fetched = values;
            }
            return Tasks.forResult(null);
        } catch (FirebaseRemoteConfigException e) {
            return Tasks.forException(e);
        }
    }

    /** True when freshly fetched values were made active, false when there was nothing new. */
    public Task<Boolean> activate() {
        synchronized (this) {
            if (fetched == null) return Tasks.forResult(false);
            active = fetched;
            fetched = null;
        }
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        if (!fetch.isSuccessful()) return Tasks.forException(fetch.getException());
        return activate();
    }

    public synchronized String getString(String key) {
        String v = active.get(key);
        if (v == null) v = defaults.get(key);
        return v == null ? DEFAULT_VALUE_FOR_STRING : v;
    }

    private static Map<String, String> readFile() throws FirebaseRemoteConfigException {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new FirebaseRemoteConfigException("No config server: system property " + FILE_PROPERTY + " is not set.");
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(json.get(key)));
            }
            return values;
        } catch (Exception e) {
            throw new FirebaseRemoteConfigException("Could not read remote config file " + path + ": " + e, e);
        }
    }

    /** Test hook: forget the instance and all its values. */
    public static synchronized void resetForTest() {
        instance = null;
    }
}
