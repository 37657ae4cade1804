/*
 * Declares the remote cast-context calls for the options bundle, the discovery and session
 * managers, and a visibility listener; each may throw RemoteException.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CastContextInterface extends IInterface {
    Bundle getCastOptions() throws RemoteException;

    DiscoveryManager getDiscoveryManager() throws RemoteException;

    SessionManager getSessionManager() throws RemoteException;

    void setCallback(m9.d_2 visibilityListener) throws RemoteException;
}
