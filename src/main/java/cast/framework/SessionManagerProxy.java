/*
 * Sends session-manager calls through the given IBinder, one fixed code per method. Listener
 * registration uses paired codes: cast-state listeners are added with 4 and removed with 5, and
 * session listeners are added with 3 and removed with 2, each passing the listener to m9.p0_2.d.
 * The two getters send empty requests through U2 and convert the reply's binder to c9.a_2 before
 * recycling the reply. The other methods send through V2 and return nothing.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SessionManagerProxy extends m9.a_2 implements SessionManager {
    public SessionManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public final void addCastStateListener(CastStateListenerStub castStateListenerStub) throws RemoteException {
        Parcel newRequestParcel = K0();
        m9.p0_2.d(newRequestParcel, castStateListenerStub);
        V2(4, newRequestParcel);
    }

    @Override
    public final void addSessionListener(SessionManagerListener sessionManagerListener) throws RemoteException {
        Parcel newRequestParcel = K0();
        m9.p0_2.d(newRequestParcel, sessionManagerListener);
        V2(3, newRequestParcel);
    }

    @Override
    public final c9.a_2 getCastContext() throws RemoteException {
        Parcel newRequestParcel = K0();
        // Code 7 returns the cast-context handle, while getSessionManagerHandle uses code 1; the
        // two methods differ only in their code.
        Parcel transactForReply = U2(7, newRequestParcel);
        c9.a_2 asInterface = c9.a_2.a_3.U2(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final c9.a_2 getSessionManagerHandle() throws RemoteException {
        Parcel newRequestParcel = K0();
        Parcel transactForReply = U2(1, newRequestParcel);
        c9.a_2 asInterface = c9.a_2.a_3.U2(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final void removeCastStateListener(CastStateListenerStub castStateListenerStub) throws RemoteException {
        Parcel newRequestParcel = K0();
        m9.p0_2.d(newRequestParcel, castStateListenerStub);
        V2(5, newRequestParcel);
    }

    @Override
    public final void removeSessionListener(SessionManagerListener sessionManagerListener) throws RemoteException {
        Parcel newRequestParcel = K0();
        m9.p0_2.d(newRequestParcel, sessionManagerListener);
        V2(2, newRequestParcel);
    }

    @Override
    public final void setExtras(Bundle bundle) throws RemoteException {
        Parcel newRequestParcel = K0();
        // The bundle goes through m9.p0_2.c, not the m9.p0_2.d used for listeners.
        m9.p0_2.c(newRequestParcel, bundle);
        V2(9, newRequestParcel);
    }

    @Override
    public final void setRecoveryEnabled(boolean z) throws RemoteException {
        Parcel newRequestParcel = K0();
        int i = m9.p0_2.a;
        newRequestParcel.writeInt(1);
        // Code 6 carries two ints: a leading 1, then the flag as 1 or 0.
        newRequestParcel.writeInt(z ? 1 : 0);
        V2(6, newRequestParcel);
    }
}
