/*
 * Binder client proxy that sends a boolean result to a remote IBooleanCallback as a one-way call,
 * so the caller never waits for a reply.
 */
package cast.internal2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BooleanCallbackProxy extends RemoteBinderProxy implements BooleanCallback {
    public BooleanCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.libraries.cast.tv.tvlibrary.aidl.IBooleanCallback");
    }

    @Override
    public final void onResult(boolean value) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ClassLoader classLoader = ParcelUtils.classLoader;
        // True is sent as int 1 and false as 0, under transaction code 1.
        obtainRequestParcel.writeInt(value ? 1 : 0);
        transactOneway(1, obtainRequestParcel);
    }
}
