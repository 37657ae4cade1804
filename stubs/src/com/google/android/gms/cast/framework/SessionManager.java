// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework;

import android.content.Intent;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the cast session and tells listeners about it. A session starts when a device is chosen
 * (selectDevice: what choosing the receiver's route in the cast dialog calls) and ends with endCurrentSession.
 */
public class SessionManager {
    private final CopyOnWriteArraySet<SessionManagerListener<?>> listeners = new CopyOnWriteArraySet<>();
    private final CastContext castContext;
    private CastSession currentSession;
    private int sessions;
    /** The media route of the receiver device, set when the cast context publishes it. */
    ReceiverRouteProvider routeProvider;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public <T> void addSessionManagerListener(SessionManagerListener<T> listener) {
        listeners.add(listener);
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener) {
        listeners.remove(listener);
    }

    /**
     * Starts a session with the media route whose id the intent names (Cast Connect): the router selects
     * it, as choosing it in the cast dialog does. An intent that names no known route starts none. The
     * route id is taken out of the intent, so a reused intent doesn't ask again.
     */
    public void startSession(Intent castIntent) {
        Bundle extras = castIntent.getExtras();
        String routeId = extras != null ? extras.getString("CAST_INTENT_TO_CAST_ROUTE_ID_KEY") : null;
        if (routeId != null) {
            castIntent.removeExtra("CAST_INTENT_TO_CAST_ROUTE_ID_KEY");
            for (MediaRouter.RouteInfo route : MediaRouter.getInstance(routeProvider.getContext()).getRoutes()) {
                if (route.getId().equals(routeId)) {
                    route.select();
                }
            }
        }
    }

    /** Connects to the device (ending a session with another one first) and starts a session. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CastSession selectDevice(CastDevice device) {
        endCurrentSession(true);
        CastSession session = new CastSession("session-" + (++sessions), device);
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener listener : listeners) {
            listener.onSessionStarting(session);
        }
        currentSession = session;
        castContext.setCastState(CastState.CONNECTED);
        for (SessionManagerListener listener : listeners) {
            listener.onSessionStarted(session, session.getSessionId());
        }
        return session;
    }

    /** Ends the current session; with stopCasting the receiver stops its media too. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : listeners) {
            listener.onSessionEnding(session);
        }
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        currentSession = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        for (SessionManagerListener listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
        if (routeProvider != null) {
            routeProvider.onSessionEnded();
        }
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }
}
