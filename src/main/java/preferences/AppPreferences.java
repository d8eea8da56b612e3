package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The feature switches, texts and counters of the announcers, in one SharedPreferences file. The
 * callers reach the file under four field names; all four are the same object.
 */
public class AppPreferences {
    public static final String FILE = "app_preferences";
    private static AppPreferences instance;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences sharedPrefs;
    private final Context application;

    private AppPreferences(Context context) {
        application = context.getApplicationContext();
        prefs = application.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        preferences = prefs;
        sharedPreferences = prefs;
        sharedPrefs = prefs;
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public static AppPreferences get(Context context) {
        return getInstance(context);
    }

    /** The caller announcer's master switch. */
    public boolean isCallActive() {
        return prefs.getBoolean("CallActive", false);
    }

    /** The call service is wanted while the caller announcer or the incoming-call flash is on. */
    public boolean isServiceEnabled() {
        return isCallActive() || prefs.getBoolean("setIncoming", false);
    }

    public boolean isEnabled() {
        return isCallActive();
    }

    /** The WhatsApp announcer's switches, which ActivityWhatsApp writes. */
    public boolean isSmsActive() {
        return prefs.getBoolean("Whats_app_active", false);
    }

    public boolean isVibrate() {
        return prefs.getBoolean("vibrate_mode_whats_app", false);
    }

    public boolean isUnknownNumber() {
        return prefs.getBoolean("Unknown_number_whats_app", false);
    }

    public boolean isReadContent() {
        return prefs.getBoolean("read_message_content_whatsapp", false);
    }

    /** How many times the flash screen has asked for the camera. */
    public Integer getPermissionCount() {
        return prefs.getInt("permissionCount", 0);
    }

    public void setPermissionCount(int count) {
        prefs.edit().putInt("permissionCount", count).apply();
    }

    public int getCameraRequestCount() {
        return prefs.getInt("cameraRequestCount", 0);
    }

    public void setCameraRequestCount(int count) {
        prefs.edit().putInt("cameraRequestCount", count).apply();
    }

    public int getContactRequestCount() {
        return prefs.getInt("contactRequestCount", 0);
    }

    public void setContactRequestCount(int count) {
        prefs.edit().putInt("contactRequestCount", count).apply();
    }

    /** How many times the torch blinks on an alert, "1" to "5". */
    public void setBlinkTime(String count) {
        prefs.edit().putString("BlinkTime", count).apply();
    }

    /** The battery level, in percent, that the user chose to hear. */
    public String getBatteryPercent() {
        return prefs.getString("battery_per", "");
    }

    public String getValue() {
        return getBatteryPercent();
    }

    /** The last battery level announced, so that each level is spoken once. */
    public void saveTemp(Integer level) {
        prefs.edit().putInt("temp_value", level).apply();
    }

    /** Seconds between two announcements of a call, from "secondTextcompelete" ("1 Second"). */
    public int getDelay() {
        return leadingNumber(prefs.getString("secondTextcompelete", "1 Second"));
    }

    /** How many times a call is announced, from "time_TextCompelete" ("1 Time"). */
    public int getVolume() {
        return leadingNumber(prefs.getString("time_TextCompelete", "1 Time"));
    }

    private static int leadingNumber(String text) {
        try {
            return Integer.parseInt(text.trim().split(" ")[0]);
        } catch (RuntimeException e) {
            return 1;
        }
    }
}
