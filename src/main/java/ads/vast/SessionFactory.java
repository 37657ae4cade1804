/*
 * Keeps a process-wide registry of sessions keyed by session UUID in a ConcurrentHashMap, so
 * threads can add and remove entries without extra locking; AdTracker.shutdown removes its own
 * session here.
 */
package ads.vast;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public final class SessionFactory {
    public static final ConcurrentHashMap<UUID, SessionFactory> sessions = new ConcurrentHashMap<>();

    public static void shutdownSession(UUID sessionId) {
        SessionFactory session = sessions.remove(sessionId);
        if (session != null) {
            AdConstants.getTag();
            Logger.log(2, "Shutting down SessionFactory " + sessionId);
            throw null;
        }
        Logger.debug("sessionFactoryShutdown");
    }
}
