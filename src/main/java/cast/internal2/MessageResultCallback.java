/*
 * Binder interface delivering a ParcelableMessage result for a media request.
 */
package cast.internal2;

import android.os.IInterface;
import android.os.RemoteException;

public interface MessageResultCallback extends IInterface {
    void onMessageResult(ParcelableMessage parcelableMessage) throws RemoteException;
}
