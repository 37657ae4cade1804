// Stand-in for Firebase Performance, which no registry here serves: only the members this app calls.
package com.google.firebase.perf.config;

/**
 * Performance monitoring's remote config fetch. Nothing is monitored here, so the fetch results
 * it is told about are dropped.
 */
public class RemoteConfigManager {

    /** Told that a fetch finished, with whether new values were activated. */
    public static void a(RemoteConfigManager manager, Boolean activated) {
    }

    /** Told that a fetch failed. */
    public static void b(RemoteConfigManager manager, Exception exception) {
    }
}
