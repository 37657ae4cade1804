// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** Entry points of the cast API. */
public final class Cast {
    private Cast() {
    }

    /** Receives the messages a receiver sends on a namespace. */
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}
