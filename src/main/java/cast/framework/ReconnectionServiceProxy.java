/*
 * Forwards reconnection-service lifecycle calls through the given IBinder using codes 1 to 4.
 * onCreate and onDestroy send empty requests to V2. onBind and onStartCommand send theirs to U2,
 * read a binder or an int from the reply, and recycle the reply once it has been read.
 */
package cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReconnectionServiceProxy extends m9.a_2 implements ReconnectionService {
    public ReconnectionServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final IBinder onBind(Intent intent) throws RemoteException {
        Parcel newRequestParcel = K0();
        m9.p0_2.c(newRequestParcel, intent);
        Parcel transactForReply = U2(3, newRequestParcel);
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        transactForReply.recycle();
        return readStrongBinder;
    }

    @Override
    public final void onCreate() throws RemoteException {
        V2(1, K0());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        V2(4, K0());
    }

    @Override
    public final int onStartCommand(int i, int i2, Intent intent) throws RemoteException {
        Parcel newRequestParcel = K0();
        // The intent is written ahead of the two ints even though it is the last parameter, and
        // the receiver must read it in this order.
        m9.p0_2.c(newRequestParcel, intent);
        newRequestParcel.writeInt(i);
        newRequestParcel.writeInt(i2);
        Parcel transactForReply = U2(2, newRequestParcel);
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }
}
