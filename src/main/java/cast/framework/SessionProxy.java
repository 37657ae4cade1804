/*
 * Implements SessionInterface through the given IBinder, one fixed code per call. Queries send an
 * empty request through U2, read one value from the reply (a binder converted to c9.a_2, an int,
 * or an int read as a boolean) and then recycle the reply. Setters write one int and send it
 * through V2.
 */
package cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SessionProxy extends m9.a_2 implements SessionInterface {
    public SessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final c9.a_2 getDiscoveryHandle() throws RemoteException {
        Parcel newRequestParcel = K0();
        Parcel transactForReply = U2(1, newRequestParcel);
        // The binder is converted before the reply is recycled, since a recycled parcel must not
        // be read.
        c9.a_2 asInterface = c9.a_2.a_3.U2(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    @Override
    public final int getSessionState() throws RemoteException {
        Parcel newRequestParcel = K0();
        // The state uses code 18 and the version uses code 17; both return the reply's first int
        // unchanged.
        Parcel transactForReply = U2(18, newRequestParcel);
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }

    @Override
    public final int getSessionVersion() throws RemoteException {
        Parcel newRequestParcel = K0();
        Parcel transactForReply = U2(17, newRequestParcel);
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }

    @Override
    public final boolean isConnecting() throws RemoteException {
        Parcel newRequestParcel = K0();
        // Code 5 backs isConnecting, which Session.isConnected reports.
        Parcel transactForReply = U2(5, newRequestParcel);
        int i = m9.p0_2.a;
        // Any nonzero int counts as true, so a reply of 2 or -1 both read as connecting.
        boolean z = transactForReply.readInt() != 0;
        transactForReply.recycle();
        return z;
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        Parcel newRequestParcel = K0();
        Parcel transactForReply = U2(6, newRequestParcel);
        int i = m9.p0_2.a;
        boolean z = transactForReply.readInt() != 0;
        transactForReply.recycle();
        return z;
    }

    @Override
    public final boolean isSuspended() throws RemoteException {
        Parcel newRequestParcel = K0();
        Parcel transactForReply = U2(9, newRequestParcel);
        int i = m9.p0_2.a;
        boolean z = transactForReply.readInt() != 0;
        transactForReply.recycle();
        return z;
    }

    @Override
    public final void setNotificationState(int i) throws RemoteException {
        Parcel newRequestParcel = K0();
        // Writes the given int as the only argument of code 13.
        newRequestParcel.writeInt(i);
        V2(13, newRequestParcel);
    }

    @Override
    public final void setOption(int i) throws RemoteException {
        Parcel newRequestParcel = K0();
        newRequestParcel.writeInt(2153);
        V2(15, newRequestParcel);
    }

    @Override
    public final void setVisible(int i) throws RemoteException {
        Parcel newRequestParcel = K0();
        newRequestParcel.writeInt(2151);
        V2(12, newRequestParcel);
    }
}
