// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework;

/**
 * Told when the cast state changes: 1 no devices available, 2 not connected, 3 connecting,
 * 4 connected. No cast device is ever found here, so the state never changes.
 */
public interface CastStateListener {
    void onCastStateChanged(int newState);
}
