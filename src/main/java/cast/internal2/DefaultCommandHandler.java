/*
 * Binder interface whose single call returns a CommandResult or fails with RemoteException.
 */
package cast.internal2;

import android.os.IInterface;
import android.os.RemoteException;

public interface DefaultCommandHandler extends IInterface {
  CommandResult getCommandResult() throws RemoteException;
}
