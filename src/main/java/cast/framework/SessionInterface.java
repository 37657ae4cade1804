/*
 * Declares the remote session calls that SessionProxy sends as coded requests: queries for a
 * discovery handle, state, version and the connecting, muted and suspended flags, plus setters
 * taking an int. Each may throw RemoteException.
 */
package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

public interface SessionInterface extends IInterface {
    c9.a_2 getDiscoveryHandle() throws RemoteException;

    int getSessionState() throws RemoteException;

    int getSessionVersion() throws RemoteException;

    boolean isConnecting() throws RemoteException;

    boolean isMuted() throws RemoteException;

    boolean isSuspended() throws RemoteException;

    void setNotificationState(int i) throws RemoteException;

    void setOption(int i) throws RemoteException;

    void setVisible(int i) throws RemoteException;
}
