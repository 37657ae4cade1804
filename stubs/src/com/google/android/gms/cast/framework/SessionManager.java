// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the cast session and tells listeners about it. No cast device is ever found here, so
 * there is never a current session and the listeners are never called.
 */
public class SessionManager {
    private final CopyOnWriteArraySet<SessionManagerListener<?>> listeners = new CopyOnWriteArraySet<>();

    public <T> void addSessionManagerListener(SessionManagerListener<T> listener) {
        listeners.add(listener);
    }

    public CastSession getCurrentCastSession() {
        return null;
    }
}
