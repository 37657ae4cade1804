/*
 * Binder calls for status updates, load requests with a result callback, and error reports.
 */
package cast.internal2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.MediaError;

/**
 * Binder interface for calls into the receiver CAC channel.
 */
public interface ReceiverCacCallback extends IInterface {
  /**
   * ReceiverCacChannelStub reads the session string before the long but passes the long first.
   */
  void onStatusUpdated(long mediaStatus, String id) throws RemoteException;

  void onLoadRequest(String loadRequestData, String id, MessageResultCallback callback) throws RemoteException;

  void onErrorReported(String sessionId, MediaError error) throws RemoteException;
}
