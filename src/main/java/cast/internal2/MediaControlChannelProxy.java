/*
 * Client-side Binder proxy for the receiver media control channel interface named in the
 * constructor. Each method writes its arguments into a request parcel in a fixed order and sends
 * it under its own transaction code through the inherited transact helpers; only handleIntent
 * reads a reply. The argument order and codes must match the remote implementation, which reads
 * the parcel in the same sequence.
 */
package cast.internal2;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cast.internal.PlaybackState;
import cast.request.QueueItemsData;
import cast.request.QueueOptionsData;
import cast.request.StatusRequest;

import com.google.android.gms.cast.MediaError;

public final class MediaControlChannelProxy extends RemoteBinderProxy implements ReceiverMediaControlChannel2 {
    public MediaControlChannelProxy(IBinder iBinder) {
        // Wraps the given binder under this interface descriptor string.
        super(iBinder, "com.google.android.gms.cast.tv.media.internal.IReceiverMediaControlChannelImpl");
    }

    @Override
    public final boolean handleIntent(Intent intent) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainRequestParcel, intent);
        Parcel transactForResult = transactForResult(2, obtainRequestParcel);
        // The reply holds a single int, read as true when nonzero; the reply parcel is recycled
        // before returning, so it must not be used afterwards.
        boolean z = transactForResult.readInt() != 0;
        transactForResult.recycle();
        return z;
    }

    @Override
    public final void loadQueue(String str, QueueItemsData queueItemsData) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, queueItemsData);
        // No reply value is read for this call or for the other void methods.
        transactForVoid(6, obtainRequestParcel);
    }

    @Override
    public final void queueChange(String str, String str2, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeString(str2);
        // The callback is written after both strings, matching the position the remote side reads
        // it from.
        ParcelUtils.writeCallback(obtainRequestParcel, messageResultCallback);
        transactForVoid(1, obtainRequestParcel);
    }

    @Override
    public final void reportError(String str, MediaError mediaError) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, mediaError);
        transactForVoid(8, obtainRequestParcel);
    }

    @Override
    public final void setMediaSession(MediaSession.Token token) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainRequestParcel, token);
        transactForVoid(3, obtainRequestParcel);
    }

    @Override
    public final void setPlaybackState(PlaybackState playbackState) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainRequestParcel, playbackState);
        transactForVoid(9, obtainRequestParcel);
    }

    @Override
    public final void setQueueOptions(String str, QueueOptionsData queueOptionsData) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, queueOptionsData);
        transactForVoid(5, obtainRequestParcel);
    }

    @Override
    public final void setQueueStatus(String str, StatusRequest statusRequest) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, statusRequest);
        transactForVoid(12, obtainRequestParcel);
    }

    @Override
    public final void setVolume(int i) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The volume is sent as a bare int with no other arguments.
        obtainRequestParcel.writeInt(i);
        transactForVoid(4, obtainRequestParcel);
    }
}
