/*
 * Static utilities and a small kind-tagged object that share no state, apart from a reflective
 * field cache used by setViewFlags. Two premium helpers log a Firebase Analytics event and then
 * pick one of two premium activities from an integer preference. trackPremiumClick starts that
 * activity itself, while buildPremiumIntent only returns the intent. The remaining static helpers
 * fetch the application singleton or check list indices, and the instance methods either branch on
 * kind or do nothing.
 */
package app.intent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;


import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.Activity.premium.PremiumActivityTrial;
import com.tornetro.smsannouncer.Main.Myapp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import helper.PrefHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {
    /**
     * Cached handle to View's private mViewFlags, filled on the first setViewFlags call; it stays
     * null if the lookup failed.
     */
    public static Field viewFlagsField;
    /**
     * Set after the first lookup attempt, whether it worked or not, so a missing field is never
     * searched for again.
     */
    public static boolean viewFlagsFetched;
    /**
     * The no-arg constructor sets 13 and the Object constructor sets 14; get() only acts on 11,
     * and the two-int constructor leaves this at 0.
     */
    public int kind;

    public AppHelper(int kind) {
        this.kind = kind;
    }

    public AppHelper() {
        this(13);
    }

    public AppHelper(Object ignored) {
        this(14);
    }

    /**
     * Fails fast with IllegalStateException rather than handing callers a null application.
     */
    public static Myapp getApp() {
        Myapp myapp = Myapp.instance;
        if (myapp != null) {
            return myapp;
        }
        throw new IllegalStateException("Myapp instance is not initialized yet.");
    }

    /**
     * Accepts 0 to size-1, so index 3 with size 3 throws.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Unlike checkElementIndex, index == size passes, so index 3 with size 3 is accepted as the
     * position just past the end.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static void trackPremiumClick(Activity activity, String clickedFrom, PrefHelper prefHelper) {
        // These checks sit outside the try, so a null activity or prefHelper throws
        // NullPointerException to the caller.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(prefHelper, "prefHelper");
        try {
            // A null clickedFrom makes concat throw here; the outer catch swallows it, so no event
            // is logged and no screen opens.
            String eventName = "Premium_".concat(clickedFrom);
            Intrinsics.checkNotNullParameter(eventName, "clickEventString");
            Log.d("Analytics09", "setAnalytics".concat(eventName));
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
            Bundle bundle = new Bundle();
            try {
                // With clickedFrom "Settings", the logged event is "caller_Premium_Settings".
                firebaseAnalytics.logEvent("caller_".concat(eventName), bundle);
            } catch (Exception e) {
                try {
                    // A logEvent failure is only printed, and control still falls through to
                    // opening a premium screen.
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
            // A missing key reads as 0, so the weekly screen is the default; only a stored 2 picks
            // the trial screen.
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
     * The source is fixed to "caller", so the logged event is always "caller_Premium_caller". The
     * caller must start the returned intent. Only logEvent is guarded here, so other failures
     * reach the caller.
     */
    public static Intent buildPremiumIntent(Activity activity, PrefHelper prefHelper) {
        Intent intent;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(prefHelper, "prefHelper");
        String clickedFrom = "caller";
        String eventName = "Premium_".concat(clickedFrom);
        Intrinsics.checkNotNullParameter(eventName, "clickEventString");
        Log.d("Analytics09", "setAnalytics".concat(eventName));
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
        Bundle bundle = new Bundle();
        try {
            firebaseAnalytics.logEvent("caller_".concat(eventName), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This reads a different key from trackPremiumClick, so the two entry points can send
        // users to different screens.
        if (((SharedPreferences) prefHelper.preferences).getInt("setActionPremiumPos", 0) == 2) {
            intent = new Intent(activity, PremiumActivityTrial.class);
            intent.putExtra("From", clickedFrom);
        } else {
            intent = new Intent(activity, NewWeeklyPremiumActivity.class);
            intent.putExtra("From", clickedFrom);
        }
        return intent;
    }



    public void reset() {
    }


    public String getTag() {
        return null;
    }


    public void onEvent(long timestamp, String message) {
    }

    public Object get() {
        // Kind 11 yields a fixed string; every other kind has nothing to give.
        switch (this.kind) {
            case 11:
                return "com.google.android.datatransport.events";
            default:
                return null;
        }
    }

    public void setViewFlags(View view, int flags) {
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
                // The mask -13 clears the bits worth 4 and 8 before the new flags are ORed in. For
                // example, current 14 with flags 4 gives 14 & ~12 = 2, then 2 | 4 = 6. Bits in
                // flags outside 4 and 8 are added without being cleared first.
                field.setInt(view, (field.getInt(view) & (-13)) | flags);
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    public AppHelper(int first, int second) {
    }
}
