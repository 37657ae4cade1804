/*
 * Base for a cast session that obtains a remote SessionInterface when it is constructed and offers
 * lifecycle hooks for subclasses. The remote object is null when obtaining it fails, and the query
 * methods then fall back to default answers.
 */
package cast.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

public abstract class Session {
    public static final j8.b_2 LOG = new j8.b_2("Session");

    public final SessionInterface remoteSession;

    public Session(Context context, String str, String str2) {
        SessionInterface sessionInterface;
        SessionCallback sessionCallback = new SessionCallback(this);
        try {
            // A RemoteException or DynamiteLoadException leaves remoteSession null instead of
            // failing construction.
            sessionInterface = m9.e_2.a(context).t1(str, str2, sessionCallback);
        } catch (RemoteException | DynamiteLoadException unused) {
            m9.e_2.a.getClass();
            sessionInterface = null;
        }
        this.remoteSession = sessionInterface;
    }

    public abstract void onCastStarted(Bundle bundle);

    public abstract void onCastStopped(Bundle bundle);

    public abstract void onConnectionStateChanged(boolean z);

    public void onSessionInfo(Bundle bundle) {
    }

    public void onSessionRecovered(Bundle bundle) {
    }

    public void onSessionUpdated(Bundle bundle) {
    }

    /**
     * Returns the remote isConnecting answer. It returns false when there is no remote session or
     * when the call throws RemoteException.
     */
    public final boolean isConnected() {
        u8.n_2.d("Must be called from the main thread.");
        SessionInterface sessionInterface = this.remoteSession;
        if (sessionInterface != null) {
            try {
                return sessionInterface.isConnecting();
            } catch (RemoteException unused) {
                LOG.getClass();
            }
        }
        return false;
    }

    public long getSessionTime() {
        u8.n_2.d("Must be called from the main thread.");
        // The base class always reports 0; subclasses may override this.
        return 0;
    }
}
