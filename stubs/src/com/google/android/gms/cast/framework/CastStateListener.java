// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework;

/**
 * Told when the cast state changes (CastState): 1 no devices available, 2 not connected,
 * 3 connecting, 4 connected.
 */
public interface CastStateListener {
    void onCastStateChanged(int newState);
}
