// Stand-in for Firebase Cloud Messaging: there is no messaging server, so subscribing records the topic and fails with IOException("SERVICE_NOT_AVAILABLE").
// Test hooks: FirebaseMessaging.subscribedTopics() lists the topics asked for, oldest first;
// FirebaseMessaging.resetForTest() empties that list.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private static final List<String> topics = new ArrayList<>();

    private FirebaseMessaging() {}

    /** Needs the default FirebaseApp, as the real one does. */
    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (FirebaseMessaging.class) {
            topics.add(topic);
        }
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    /** Test hook: the topics subscribed to, oldest first. */
    public static synchronized List<String> subscribedTopics() {
        return new ArrayList<>(topics);
    }

    /** Test hook: empty the topic list. */
    public static synchronized void resetForTest() {
        topics.clear();
    }
}
