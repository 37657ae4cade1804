/*
 * Receives the outcome of a media control message and acts on the host according to the result
 * code. It then passes the same result on to an optional further callback.
 */
package cast.internal2;

import android.os.RemoteException;
import android.util.Log;

/**
 * Handles the result of a media control message and forwards it to the given callback.
 */
public final class ChannelStatusCallback extends MessageResultCallbackStub {
  public final MediaChannelHost host;
  public final long requestId;
  public final MessageResultCallback callback;

  public ChannelStatusCallback(MediaServiceHost host, long requestId, MessageResultCallback callback) {
    this.host = host;
    this.requestId = requestId;
    this.callback = callback;
  }

  @Override
  public final void onMessageResult(ParcelableMessage message) {
    // The code is shifted down by one: result code 2 sends a fresh media status for the request,
    // codes 3 to 5 log and report the request as failed, and every other code, including 1, is
    // only logged.
    switch (message.payload.getResultCode() - 1) {
      case 1:
        this.host.sendMediaStatus(this.requestId, host.buildMediaStatus());
        break;
      case 2:
        Log.w("ReceiverMediaChannel", "Failed to execute media control message");
        MediaChannelHost.notifyRequestFailed(this.host, this.requestId);
        break;
      case 3:
        Log.w("ReceiverMediaChannel", "Malformed message");
        MediaChannelHost.notifyRequestFailed(this.host, this.requestId);
        break;
      case 4:
        Log.w("ReceiverMediaChannel", "Received unsupported media control message");
        MediaChannelHost.notifyRequestFailed(this.host, this.requestId);
        break;
      default:
        Log.w("ReceiverMediaChannel", "Unrecognized result code.");
        break;
    }

    // A null callback is skipped, and a RemoteException from it is swallowed.
    if (this.callback != null) {
      try {
        this.callback.onMessageResult(message);
      } catch (RemoteException e) {}
    }
  }
}
