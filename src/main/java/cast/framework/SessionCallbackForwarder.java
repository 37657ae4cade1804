/*
 * Fans callbacks out to each listener registered on a CastSessionImpl. Every forwarding method
 * iterates a HashSet copy of session.listeners, so listeners added or removed during a callback do
 * not disturb the current pass.
 */
package cast.framework;

import android.os.RemoteException;

import java.util.HashSet;

public final class SessionCallbackForwarder extends d8.e_2.c_2 {
    public final CastSessionImpl session;

    public SessionCallbackForwarder(CastSessionImpl castSessionImpl) {
        this.session = castSessionImpl;
    }

    @Override
    public final void d() {
        for (d8.e_2.c_2 listener : new HashSet<>(this.session.listeners)) {
            listener.d();
        }
    }

    @Override
    public final void a(int i) {
        for (d8.e_2.c_2 listener : new HashSet<>(this.session.listeners)) {
            listener.a(i);
        }
    }

    @Override
    public final void c(d8.d_2 metadata) {
        for (d8.e_2.c_2 listener : new HashSet<>(this.session.listeners)) {
            listener.c(metadata);
        }
    }

    @Override
    public final void g() {
        for (d8.e_2.c_2 listener : new HashSet<>(this.session.listeners)) {
            listener.g();
        }
    }

    @Override
    public final void f(int i) {
        for (d8.e_2.c_2 listener : new HashSet<>(this.session.listeners)) {
            listener.f(i);
        }
    }

    /**
     * The state is applied in this order: the session first, then the remote notification state,
     * then onStateChanged, and the listeners last, so they see the new state already in place.
     */
    @Override
    public final void b(int i) {
        CastSessionImpl.setState(this.session, i);
        SessionInterface sessionInterface = this.session.remoteSession;
        if (sessionInterface != null) {
            try {
                sessionInterface.setNotificationState(i);
            } catch (RemoteException unused) {
                // A failed remote call is swallowed so that the local update and the listeners
                // still run.
                Session.LOG.getClass();
            }
        }
        this.session.onStateChanged();
        for (d8.e_2.c_2 listener : new HashSet<>(this.session.listeners)) {
            listener.b(i);
        }
    }
}
