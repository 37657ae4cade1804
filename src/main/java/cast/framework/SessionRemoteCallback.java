/*
 * Relays calls to the remote service of a CastSessionImpl. Each method does nothing when
 * session.service is null and swallows RemoteException, so neither a missing service nor a
 * RemoteException reaches the caller.
 */
package cast.framework;

import android.os.RemoteException;

import cast.internal.m1_2;

public final class SessionRemoteCallback extends m1_2 {
    public final CastSessionImpl session;

    public SessionRemoteCallback(CastSessionImpl castSessionImpl) {
        this.session = castSessionImpl;
    }

    @Override
    public final void c(int i) {
        CastSessionService castSessionService = this.session.service;
        if (castSessionService != null) {
            try {
                castSessionService.setPlaybackState(i);
            } catch (RemoteException unused) {
                CastSessionImpl.LOG.getClass();
            }
        }
    }

    @Override
    public final void b(int i) {
        CastSessionService castSessionService = this.session.service;
        if (castSessionService != null) {
            try {
                // Wraps the int in a q8.b_2 and sends it as an event; d below does the same.
                castSessionService.notifyEvent(new q8.b_2(i));
            } catch (RemoteException unused) {
                CastSessionImpl.LOG.getClass();
            }
        }
    }

    @Override
    public final void d(int i) {
        CastSessionService castSessionService = this.session.service;
        if (castSessionService != null) {
            try {
                castSessionService.notifyEvent(new q8.b_2(i));
            } catch (RemoteException unused) {
                CastSessionImpl.LOG.getClass();
            }
        }
    }

    @Override
    public final void a() {
        if (this.session.service != null) {
            try {
                // The media client is invoked through v() before the service is stopped, and only
                // when a media client exists.
                if (this.session.mediaClient != null) {
                    this.session.mediaClient.v();
                }
                // If v() throws, stop is not reached.
                this.session.service.stop();
            } catch (RemoteException unused) {
                CastSessionImpl.LOG.getClass();
            }
        }
    }
}
