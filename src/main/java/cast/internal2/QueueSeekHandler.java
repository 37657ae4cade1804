/*
 * Handles a queue-seek media message. It builds a QueueOperationRequest from the JSON's request
 * header, attaches a ReplySender bound to the host, the first argument and the JSON, and passes
 * the request to the host's queueSeek callback.
 */
package cast.internal2;

import android.os.RemoteException;

import cast.request.QueueOperationRequest;
import cast.request.RequestHeader;
import json.JsonObject2;

public final class QueueSeekHandler implements MediaMessageListener {
    public final MediaServiceHost channel;

    public QueueSeekHandler(MediaServiceHost mediaServiceHost) {
        this.channel = mediaServiceHost;
    }

    @Override // cast.internal2.MediaMessageListener
    public final void handle(String str, JsonObject2 jsonObject2, ChannelStatusCallback channelStatusCallback) throws RemoteException {
        MediaServiceHost host = this.channel;
        QueueOperationRequest request = new QueueOperationRequest(RequestHeader.fromJson(jsonObject2));
        ReplySender replySender = new ReplySender(host, str, jsonObject2);
        // Attached before dispatch so the request already carries its reply path when queueSeek
        // receives it.
        request.header.replySender = replySender;
        host.callbacks.queueSeek(str, request, channelStatusCallback);
    }
}
