/*
 * Declares remote counterparts of service lifecycle calls (create, bind, start command and
 * destroy); each may throw RemoteException.
 */
package cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReconnectionService extends IInterface {
    IBinder onBind(Intent intent) throws RemoteException;

    void onCreate() throws RemoteException;

    void onDestroy() throws RemoteException;

    int onStartCommand(int i, int i2, Intent intent) throws RemoteException;
}
