/*
 * Declares one remote call that returns the discovery context as a c9.a_2.
 */
package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

public interface DiscoveryManager extends IInterface {
    c9.a_2 getDiscoveryContext() throws RemoteException;
}
