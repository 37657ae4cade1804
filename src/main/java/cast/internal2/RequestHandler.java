/*
 * Forwards any incoming JSON request as a GenericRequest built only from its header. It attaches a
 * RequestCallback holding the same app id and full body before routing the request. Fields beyond
 * the header reach only the callback, through that stored body.
 */
package cast.internal2;

import android.os.RemoteException;

import cast.request.GenericRequest;
import cast.request.RequestHeader;
import json.JsonObject2;

public final class RequestHandler implements MediaMessageListener {

  public final MediaServiceHost mediaManager;

  @Override
  public final void handleRequest(String appId, JsonObject2 object, ChannelStatusCallback channelStatusCallback) throws RemoteException {
    GenericRequest genericRequest = new GenericRequest(RequestHeader.fromJson(object));
    RequestCallback requestCallback = new RequestCallback(mediaManager, appId, object);
    genericRequest.header.callback = requestCallback;
    mediaManager.router.sendRequest(appId, genericRequest, channelStatusCallback);
  }

  public RequestHandler(MediaServiceHost mediaServiceHost) {
    this.mediaManager = mediaServiceHost;
  }
}
