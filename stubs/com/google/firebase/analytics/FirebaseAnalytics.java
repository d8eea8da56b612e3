// Stand-in for Firebase Analytics: nothing is sent anywhere; logged events are kept in this process for tests to read.
// Test hooks: FirebaseAnalytics.loggedEvents() returns the logged event names, oldest first;
// FirebaseAnalytics.loggedParams(int index) returns a copy of the Bundle logged with event number
// index (null if none was given); FirebaseAnalytics.clearLoggedEvents() empties the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static final List<String> names = new ArrayList<>();
    private static final List<Bundle> params = new ArrayList<>();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle parameters) {
        synchronized (FirebaseAnalytics.class) {
            names.add(name);
            params.add(parameters == null ? null : new Bundle(parameters));
        }
    }

    /** Test hook: the names of all logged events, oldest first. */
    public static synchronized List<String> loggedEvents() {
        return new ArrayList<>(names);
    }

    /** Test hook: the parameters of logged event number index (as in loggedEvents()). */
    public static synchronized Bundle loggedParams(int index) {
        Bundle b = params.get(index);
        return b == null ? null : new Bundle(b);
    }

    /** Test hook: empty the event log. */
    public static synchronized void clearLoggedEvents() {
        names.clear();
        params.clear();
    }
}
