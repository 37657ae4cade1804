/*
 * Client-side binder proxy for the advertising ID service. Each method obtains a data Parcel,
 * writes the interface token, sends a numbered transaction through the remote binder, checks the
 * reply for a remote exception, and then reads the typed result. The data parcel is recycled in a
 * finally block. The reply parcel is recycled early only when a RuntimeException escapes;
 * otherwise it is recycled after the result is read.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends ServiceProxy implements AdvertisingIdService {
   public AdvertisingIdServiceProxy(IBinder binder) {
      super(binder);
   }

   @Override
   public final String getId() throws RemoteException {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
      Parcel reply = Parcel.obtain();

      String id;
      try {
         // Transaction code 1 selects the ID call on the remote side; code 2 selects the flag call
         // below.
         this.remote.transact(1, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      // The reply is read after the try block, which runs only when the transaction and the
      // exception check both succeeded.
      id = reply.readString();
      reply.recycle();
      return id;
   }

   @Override
   public final boolean isLimitAdTrackingEnabled() throws RemoteException {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
      // reading this field initializes ParcelHelper
      int helperMarker = ParcelHelper.marker;
      data.writeInt(1);
      Parcel reply = Parcel.obtain();

      boolean enabled;
      try {
         this.remote.transact(2, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      // Any nonzero int in the reply means true, for example 1 or -1; only 0 gives false.
      if (reply.readInt() != 0) {
         enabled = true;
      } else {
         enabled = false;
      }

      reply.recycle();
      return enabled;
   }
}
