/*
 * Client-side binder proxy for the store-session default handler: getCurrentItem sends transaction
 * 1 and reads a MediaErrorHolder parcelable from the reply.
 */
package cast.internal2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StoreSessionDefaultHandlerProxy extends RemoteBinderProxy implements DefaultCommandHandler {
    public StoreSessionDefaultHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.tv.media.internal.IStoreSessionDefaultHandler");
    }

    @Override
    public final MediaErrorHolder getCurrentItem() throws RemoteException {
        Parcel first = transactForResult(1, obtainRequestParcel());
        MediaErrorHolder mediaErrorHolder = (MediaErrorHolder) ParcelUtils.readParcelable(first, MediaErrorHolder.CREATOR);
        // The reply parcel is recycled only after the holder has been read out of it.
        first.recycle();
        return mediaErrorHolder;
    }
}
