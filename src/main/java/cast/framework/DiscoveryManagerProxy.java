/*
 * Implements DiscoveryManager by sending an empty request with code 5 through U2 and reading a
 * binder back from the reply.
 */
package cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DiscoveryManagerProxy extends m9.a_2 implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final c9.a_2 getDiscoveryContext() throws RemoteException {
        Parcel newRequestParcel = K0();
        Parcel transactForReply = U2(5, newRequestParcel);
        // The reply's binder is converted to c9.a_2 before the reply is recycled, because a
        // recycled parcel must not be read.
        c9.a_2 asInterface = c9.a_2.a_3.U2(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }
}
