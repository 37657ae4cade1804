/*
 * Client-side Binder proxy for the receiver CAC channel interface; each callback method writes its
 * arguments into a request parcel and sends it under its own transaction code, reading no reply.
 */
package cast.internal2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.MediaError;

public final class ReceiverCacChannelProxy extends RemoteBinderProxy implements ReceiverCacCallback {
    public ReceiverCacChannelProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.tv.cac.internal.IReceiverCacChannelImpl");
    }

    @Override
    public final void onErrorReported(String str, MediaError mediaError) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, mediaError);
        transactForVoid(3, obtainRequestParcel);
    }

    @Override
    public final void onLoadRequest(String str, String str2, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeString(str2);
        // The callback follows both strings in the parcel, matching the order the remote side
        // reads.
        ParcelUtils.writeCallback(obtainRequestParcel, messageResultCallback);
        transactForVoid(1, obtainRequestParcel);
    }

    @Override
    public final void onStatusUpdated(long j, String str) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The string is written before the long, the reverse of the parameter order; the remote
        // reader expects this sequence.
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeLong(j);
        transactForVoid(2, obtainRequestParcel);
    }
}
