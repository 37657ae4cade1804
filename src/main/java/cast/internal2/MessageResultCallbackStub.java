/*
 * Receiving side of MessageResultCallback: asInterface turns a binder into a callback, and
 * onTransact unpacks transaction 1 into a call on onMessageResult.
 */
package cast.internal2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MessageResultCallbackStub extends ReceiverChannelBinder implements MessageResultCallback {
    public MessageResultCallbackStub() {
        super("com.google.android.libraries.cast.tv.tvlibrary.aidl.IMessageResultCallback");
    }

    /**
     * A null binder gives null; an object in this process is returned directly; otherwise calls go
     * through a MessageResultCallbackProxy wrapping the binder.
     */
    public static MessageResultCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.libraries.cast.tv.tvlibrary.aidl.IMessageResultCallback");
        if (queryLocalInterface instanceof MessageResultCallback) {
            return (MessageResultCallback) queryLocalInterface;
        }
        return new MessageResultCallbackProxy(binder);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Only code 1 is handled and others return false. The message is read and the parcel
        // finished before the call, which casts this to ChannelStatusCallback, so a receiving
        // instance must be one.
        if (i != 1) {
            return false;
        }
        ParcelableMessage parcelableMessage = (ParcelableMessage) ParcelUtils.createParcelable(parcel, ParcelableMessage.CREATOR);
        ParcelUtils.finishReading(parcel);
        ((ChannelStatusCallback) this).onMessageResult(parcelableMessage);
        return true;
    }
}
