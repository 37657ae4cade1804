/*
 * Base for binder proxies: a request parcel is opened with the interface token, then sent by one
 * of three transact helpers, each of which recycles the request itself.
 */
package cast.internal2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The base class for binder proxies.
 */
public class RemoteBinderProxy implements IInterface {
  public final IBinder binder;
  public final String descriptor;

  public RemoteBinderProxy(IBinder remote, String descriptor) {
    this.binder = remote;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  public final Parcel obtainRequestParcel() {
    Parcel obtain = Parcel.obtain();
    obtain.writeInterfaceToken(descriptor);
    return obtain;
  }

  /**
   * Returns the reply for the caller to read and recycle; a RuntimeException, including one
   * rethrown by readException, recycles the reply first.
   */
  public final Parcel transactForResult(int code, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, request, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException exception) {
      reply.recycle();
      throw exception;
    } finally {
      request.recycle();
    }
  }

  /**
   * Recycles both parcels, so no reply is left for the caller to read.
   */
  public final void transactForVoid(int code, Parcel parcel) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, parcel, reply, 0);
      reply.readException();
    } finally {
      parcel.recycle();
      reply.recycle();
    }
  }

  public final void transactOneway(int code, Parcel parcel) throws RemoteException {
    try {
      // Flag 1 is FLAG_ONEWAY: there is no reply parcel and no wait for the remote call.
      binder.transact(code, parcel, null,  1);
    } finally {
      parcel.recycle();
    }
  }
}
