/*
 * Decodes incoming binder transactions by code into calls on ReceiverCacChannelImpl and writes an
 * empty success reply after each known call. Codes other than 1 to 3 return false.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.MediaError;

import app.cast.channel.ReceiverCacChannelImpl;

/**
 * Binder stub for callbacks from ReceiverCacChannel.
 */
public abstract class ReceiverCacChannelStub extends ReceiverChannelBinder implements ReceiverCacCallback {
  public static final int STUB_VERSION = 0;

  public ReceiverCacChannelStub() {
    super("com.google.android.gms.cast.tv.cac.internal.IReceiverCacChannelImpl");
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
    // Fields are read in the order the sender wrote them; changing either side alone shifts every
    // later value.
    switch (code) {
      case 1:
        String string = data.readString();
        String sessionId = data.readString();
        MessageResultCallback callback = android.support.v4.media.a_2.b(data, data);
        ((ReceiverCacChannelImpl) this).onLoadRequest(string, sessionId, callback);
        break;
      case 2:
        String sessionId2 = data.readString();
        long status = data.readLong();
        // Codes 2 and 3 check that no unread data remains; code 1 does not.
        ParcelUtils.enforceNoDataAvail(data);
        ((ReceiverCacChannelImpl) this).onStatusUpdated(status, sessionId2);
        break;
      case 3:
        String sessionId3 = data.readString();
        MediaError error = (MediaError) ParcelUtils.createParcelable(data, MediaError.CREATOR);
        ParcelUtils.enforceNoDataAvail(data);
        ((ReceiverCacChannelImpl) this).onErrorReported(sessionId3, error);
        break;
      default:
        return false;
    }

    reply.writeNoException();
    return true;
  }
}
