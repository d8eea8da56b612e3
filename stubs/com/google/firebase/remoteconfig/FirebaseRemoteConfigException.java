// Stand-in for Firebase Remote Config (not served on Maven Central): no config server; a fetch reads a local JSON file instead.
package com.google.firebase.remoteconfig;

/** Why a fetch failed (here: no config file to stand in for the server). */
public class FirebaseRemoteConfigException extends Exception {
    private static final long serialVersionUID = 1L;

    public FirebaseRemoteConfigException(String message) {
        super(message);
    }

    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
