/*
 * Writes one boolean preference through edit and apply; apply updates the in-memory value at once
 * and saves it to disk in the background.
 */
package helpers;

import android.content.SharedPreferences;

/** Stores one switch; a missing preferences file is skipped. */
public final class PreferenceWriter {
    private PreferenceWriter() {
    }

    public static void write(SharedPreferences prefs, String key, boolean value) {
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * writeBoolean and putBoolean only forward to write.
     */
    public static void writeBoolean(SharedPreferences prefs, String key, boolean value) {
        write(prefs, key, value);
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        write(prefs, key, value);
    }
}
