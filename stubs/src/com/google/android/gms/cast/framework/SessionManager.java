// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework;

import android.content.Intent;
import android.os.Bundle;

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

    /**
     * Starts a session with the route an intent names (Cast Connect). No route is ever found
     * here, so no session starts; the route id is still taken out of the intent, so a reused
     * intent doesn't ask again.
     */
    public void startSession(Intent castIntent) {
        Bundle extras = castIntent.getExtras();
        if (extras != null && extras.getString("CAST_INTENT_TO_CAST_ROUTE_ID_KEY") != null) {
            castIntent.removeExtra("CAST_INTENT_TO_CAST_ROUTE_ID_KEY");
        }
    }

    public CastSession getCurrentCastSession() {
        return null;
    }
}
