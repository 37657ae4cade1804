/*
 * Answers binder calls for a SessionProvider by transaction code. The codes create a session,
 * report whether sessions are enabled, return the application id, or return a fixed number.
 */
package cast.framework;

import android.os.Parcel;
import android.os.RemoteException;

import app.cast.controls.AbstractStub;
import app.cast.controls.ParcelHelper;
import app.dynamic.RemoteObject;

public final class SessionProviderStub extends AbstractStub {
    public final SessionProvider provider;

    public SessionProviderStub(SessionProvider sessionProvider) {
        super("com.google.android.gms.cast.framework.ISessionProvider");
        this.provider = sessionProvider;
    }

    @Override // app.cast.controls.AbstractStub
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        // Code 1 reads a string, creates a session for it and replies with the remote session's
        // discovery handle. A null session, a null remote session or a RemoteException each
        // produce a null handle in the reply.
        if (i == 1) {
            String string = parcel.readString();
            ParcelHelper.finishReading(parcel);
            Session session = this.provider.createSession(string);
            RemoteObject remoteObject = null;
            if (session != null) {
                SessionInterface sessionInterface = session.remoteSession;
                if (sessionInterface != null) {
                    try {
                        remoteObject = sessionInterface.getDiscoveryHandle();
                    } catch (RemoteException unused) {
                        Session.LOG.getClass();
                    }
                }
            }
            // Each handled code writes the no-exception header before its value, so the caller
            // reads the reply status first.
            parcel2.writeNoException();
            ParcelHelper.writeWrapper(parcel2, remoteObject);
            return true;
        } else if (i == 2) {
            // Whether sessions are enabled is sent as 1 or 0.
            int isSessionEnabled = this.provider.isSessionEnabled() ? 1 : 0;
            parcel2.writeNoException();
            int marker = ParcelHelper.MARKER;
            parcel2.writeInt(isSessionEnabled);
            return true;
        } else if (i == 3) {
            String category = this.provider.applicationId;
            parcel2.writeNoException();
            parcel2.writeString(category);
            return true;
        } else if (i != 4) {
            // Returning false marks the code as not handled by this stub.
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
            return true;
        }
    }
}
