/*
 * Binder interface for reading an advertising ID string and a limit-ad-tracking flag from a remote
 * service.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
   String getId() throws RemoteException;

   boolean isLimitAdTrackingEnabled() throws RemoteException;
}
