/*
 * Binder stub that answers transaction code 1 by writing a no-exception marker and then the result
 * of getCurrentItem into the reply parcel. Any other code is reported as unhandled by returning
 * false.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class DefaultCommandHandlerStub extends ReceiverChannelBinder implements CommandHandlerInterface {
  public DefaultCommandHandlerStub() {
    // The descriptor string identifies the interface to the base binder.
    super("com.google.android.gms.cast.tv.media.internal.IDefaultCommandHandler");
  }

  @Override
  public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
    if (i != 1) {
      return false;
    }
    MediaErrorHolder currentItem = getCurrentItem();
    parcel2.writeNoException();
    ParcelUtils.writeTo(parcel2, currentItem);
    return true;
  }
}
