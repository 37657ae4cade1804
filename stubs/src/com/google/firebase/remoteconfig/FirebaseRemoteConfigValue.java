// Stand-in for Firebase Remote Config, which no registry here serves: only the members this app calls.
package com.google.firebase.remoteconfig;

/** One config value and where it came from (see the VALUE_SOURCE_* constants). */
public interface FirebaseRemoteConfigValue {
    boolean asBoolean();

    int getSource();
}
