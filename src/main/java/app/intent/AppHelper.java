package app.intent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.z0_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.o0_2;

import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial;
import com.tornetro.smsannouncer.Main.Myapp;
import com.google.android.gms.internal.play_billing.zzhe;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.components.ComponentRegistrar;
import com.google.protobuf.y_2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import components.ComponentInfo;
import components.RegistrarProcessor;
import events.EventLog;
import functions.Transform;
import inject.InstanceProvider;
import preconditions.Checks;
import helper.PrefHelper;
import providers.ProviderFactory;
import session.SessionConfig;
import settings.AppSettings;
import settings.FeatureFlags;
import settings.SettingsParser;
import time.TimeProvider;
import tracing.NamedComponentWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper implements o0_2, Transform, InstanceProvider, EventLog, SettingsParser, y_2, RegistrarProcessor {
    public static Field viewFlagsField;
    public static boolean viewFlagsFetched;
    public int kind;

    public AppHelper(int kind) {
        this.kind = kind;
    }

    public AppHelper() {
        // The no-arg constructor selects kind 13 and the Object one selects kind 14. The two-int
        // constructor leaves kind at 0.
        this(13);
    }

    public AppHelper(Object ignored) {
        this(14);
    }

    public static Myapp getApp() {
        Myapp myapp = Myapp.instance;
        if (myapp != null) {
            return myapp;
        }
        // Fails fast when called before Myapp.instance has been assigned.
        throw new IllegalStateException("Myapp instance is not initialized yet.");
    }

    public static void checkElementIndex(int index, int size) {
        // Element indexes must be below size, so size 3 allows 0 to 2.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(androidx.activity.result.e_2.i("index: ", index, ", size: ", size));
        }
    }

    public static void checkPositionIndex(int index, int size) {
        // Position indexes may equal size, so size 3 allows 0 to 3.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(androidx.activity.result.e_2.i("index: ", index, ", size: ", size));
        }
    }

    /**
     * Logs "caller_Premium_" plus clickedFrom, then opens a premium screen. Every exception is
     * swallowed, so callers never see a failure. A null clickedFrom makes concat throw, and
     * nothing is logged or opened.
     */
    public static void trackPremiumClick(Activity activity, String clickedFrom, PrefHelper prefHelper) {
        Checks.checkNotNullParameter(activity, "activity");
        Checks.checkNotNullParameter(prefHelper, "prefHelper");
        try {
            String eventName = "Premium_".concat(clickedFrom);
            Checks.checkNotNullParameter(eventName, "clickEventString");
            Log.d("Analytics09", "setAnalytics".concat(eventName));
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Checks.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
            Bundle bundle = new Bundle();
            try {
                firebaseAnalytics.a.zza("caller_".concat(eventName), bundle);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (IllegalArgumentException inner) {
                    inner.printStackTrace();
                    return;
                } catch (IllegalStateException inner) {
                    inner.printStackTrace();
                    return;
                } catch (Exception inner) {
                    inner.printStackTrace();
                    return;
                }
            }
            // A stored value of 2 selects the trial screen. Anything else, including the default
            // 0, selects the weekly screen.
            if (((SharedPreferences) prefHelper.preferences).getInt("setAllPremiumPos", 0) == 2) {
                Intent intent = new Intent(activity, PremiumActivityTrial.class);
                intent.putExtra("From", clickedFrom);
                activity.startActivity(intent);
                return;
            }
            Intent intent2 = new Intent(activity, NewWeeklyPremiumActivity.class);
            intent2.putExtra("From", clickedFrom);
            activity.startActivity(intent2);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike trackPremiumClick, the source is always "caller" and the screen choice reads
     * setActionPremiumPos. Only the logging call is guarded, so other exceptions reach the caller.
     */
    public static Intent buildPremiumIntent(Activity activity, PrefHelper prefHelper) {
        Intent intent;
        Checks.checkNotNullParameter(activity, "activity");
        Checks.checkNotNullParameter(prefHelper, "prefHelper");
        String clickedFrom = "caller";
        String eventName = "Premium_".concat(clickedFrom);
        Checks.checkNotNullParameter(eventName, "clickEventString");
        Log.d("Analytics09", "setAnalytics".concat(eventName));
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Checks.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
        Bundle bundle = new Bundle();
        try {
            firebaseAnalytics.a.zza("caller_".concat(eventName), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (((SharedPreferences) prefHelper.preferences).getInt("setActionPremiumPos", 0) == 2) {
            intent = new Intent(activity, PremiumActivityTrial.class);
            intent.putExtra("From", clickedFrom);
        } else {
            intent = new Intent(activity, NewWeeklyPremiumActivity.class);
            intent.putExtra("From", clickedFrom);
        }
        return intent;
    }

    @Override
    public m0_2 a(Class cls) {
        return new z0_2(true);
    }

    @Override
    public Object apply(Object obj) {
        return ((zzhe) obj).zzc();
    }

    @Override
    public void reset() {
    }

    @Override
    public List wrapComponents(ComponentRegistrar registrar) {
        ArrayList arrayList = new ArrayList();
        for (ComponentInfo componentInfo : (List<ComponentInfo>) registrar.getComponents()) {
            String name = componentInfo.name;
            // Components without a name are added unchanged. Named ones are rebuilt with a wrapper
            // in the factory slot, with every other field copied. Input order is kept.
            if (name != null) {
                NamedComponentWrapper wrapper = new NamedComponentWrapper(name, componentInfo, 1);
                componentInfo = new ComponentInfo(name, componentInfo.providedInterfaces, componentInfo.dependencies, componentInfo.instantiation, componentInfo.type, wrapper, componentInfo.publishedEvents);
            }
            arrayList.add(componentInfo);
        }
        return arrayList;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public AppSettings parseSettings(TimeProvider timeProvider, JSONObject settingsJson) throws JSONException {
        SessionConfig sessionConfig;
        settingsJson.optInt("settings_version", 0);
        int optInt2 = settingsJson.optInt("cache_duration", 3600);
        double optDouble = settingsJson.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double optDouble2 = settingsJson.optDouble("on_demand_backoff_base", 1.2d);
        int optInt3 = settingsJson.optInt("on_demand_backoff_step_duration_seconds", 60);
        if (settingsJson.has("session")) {
            // A missing "session" object falls back to 8 custom exception events.
            sessionConfig = new SessionConfig(settingsJson.getJSONObject("session").optInt("max_custom_exception_events", 8));
        } else {
            sessionConfig = new SessionConfig(new JSONObject().optInt("max_custom_exception_events", 8));
        }
        // getJSONObject throws JSONException when "features" is absent, unlike the optional fields
        // above.
        JSONObject featuresJson = settingsJson.getJSONObject("features");
        boolean optBoolean = featuresJson.optBoolean("collect_reports", true);
        boolean optBoolean2 = featuresJson.optBoolean("collect_anrs", false);
        boolean optBoolean3 = featuresJson.optBoolean("collect_build_ids", false);
        FeatureFlags featureFlags = new FeatureFlags(optBoolean, optBoolean2, optBoolean3);
        long cacheDuration = optInt2;
        // An explicit expires_at wins. Otherwise it is now plus cache_duration seconds in
        // milliseconds, so the default 3600 gives now + 3,600,000 ms.
        return new AppSettings(settingsJson.has("expires_at") ? settingsJson.optLong("expires_at") : cacheDuration * 1000 + System.currentTimeMillis(), sessionConfig, featureFlags, optDouble, optDouble2, optInt3);
    }

    @Override
    public void onEvent(long timestamp, String message) {
    }

    @Override
    public Object get() {
        // Kind 11 yields a fixed string. Every other kind builds a new ProviderFactory on each
        // call.
        switch (this.kind) {
            case 11:
                return "com.google.android.datatransport.events";
            default:
                return new ProviderFactory(1);
        }
    }

    public void setViewFlags(View view, int flags) {
        // The field lookup runs once per process. If it fails, the field stays null and later
        // calls do nothing rather than retry.
        if (!viewFlagsFetched) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                // The mask -13 is ~12, so it clears the bits worth 4 and 8 and keeps the rest,
                // then ORs in flags.
                field.setInt(view, (field.getInt(view) & (-13)) | flags);
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    public AppHelper(int first, int second) {
    }
}
