// Stand-in for Firebase Performance, which no registry here serves: only the members this app calls.
package com.google.firebase.perf.network;

/**
 * URL connections with network tracing. Nothing is traced here: the connection is returned as is.
 */
public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
