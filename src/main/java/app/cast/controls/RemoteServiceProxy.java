/*
 * Sends Binder transactions to a remote object. Callers obtain a request parcel with
 * newRequestParcel, write their arguments, then pass it to one of the three transact methods, each
 * of which recycles the request parcel.
 */
package app.cast.controls;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * {@code RemoteServiceProxy} is a base proxy that sends parcels to a remote binder
 * under the given interface descriptor.
 */
public class RemoteServiceProxy implements IInterface
{
  public final IBinder binder;
  public final String descriptor;

  public RemoteServiceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  public final Parcel newRequestParcel() {
    Parcel methodCall = Parcel.obtain();
    // The remote stub compares this token with its own descriptor before reading any arguments.
    methodCall.writeInterfaceToken(descriptor);
    return methodCall;
  }

  public final Parcel transactForReply(int transactionCode, Parcel methodCall) throws RemoteException {
    Parcel response = Parcel.obtain();
    try {
      binder.transact(transactionCode, methodCall, response, 0);
      // Rethrows any exception the remote side wrote into the reply. On success the caller owns
      // the returned parcel and must recycle it.
      response.readException();
      return response;
    } catch (RuntimeException caughtException) {
      response.recycle();
      throw caughtException;
    } finally {
      methodCall.recycle();
    }
  }

  public final void transactAndRecycle(int transactionCode, Parcel methodCall) throws RemoteException {
    Parcel response = Parcel.obtain();
    try {
      binder.transact(transactionCode, methodCall, response, 0);
      response.readException();
    } finally {
      methodCall.recycle();
      response.recycle();
    }
  }

  public final void transactOneway(int transactionCode, Parcel methodCall) throws RemoteException {
    try {
      // Flag 1 is FLAG_ONEWAY: no reply parcel exists, and the call returns without waiting for
      // the remote side.
      binder.transact(transactionCode, methodCall, null, 1);
    } finally {
      methodCall.recycle();
    }
  }
}
