/*
 * Declares the cast-session operations that CastSessionProxy sends as coded requests; every call
 * may throw RemoteException.
 */
package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

public interface CastSessionService extends IInterface {
    void launchApp(d8.d_2 metadata, String str, String str2, boolean z) throws RemoteException;

    void notifyEvent(q8.b_2 eventData) throws RemoteException;

    void setMute(boolean z) throws RemoteException;

    void setPlaybackState(int i) throws RemoteException;

    void setVolumeLevel(int i) throws RemoteException;

    void stop() throws RemoteException;
}
