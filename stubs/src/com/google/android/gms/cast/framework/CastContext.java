// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.CredentialsData;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The cast framework's entry point. No cast device is ever found here, so its session manager
 * never has a session and the cast state stays "no devices available".
 */
public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();
    private final CopyOnWriteArraySet<CastStateListener> castStateListeners = new CopyOnWriteArraySet<>();
    /** The credentials handed to the receiver application when a session launches it. */
    private CredentialsData launchCredentialsData;

    /** The process's one cast context, made on first use. */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    public void setLaunchCredentialsData(CredentialsData credentialsData) {
        launchCredentialsData = credentialsData;
    }
}
