// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework;

/**
 * The cast framework's entry point. No cast device is ever found here, so its session manager
 * never has a session.
 */
public class CastContext {
    private final SessionManager sessionManager = new SessionManager();

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
