/*
 * Turns an incoming media JSON message into a QueueReorderRequest and forwards it to the host's
 * channel. The optional language and isSuggestedLanguage fields stay null when their key is
 * absent. The request header is built from the same JSON, and a LanguageCheckCommand is attached
 * as the header's default handler before sendMediaRequest11 passes the request on with the
 * caller's callback.
 */
package cast.internal2;

import android.os.RemoteException;

import cast.request.QueueReorderRequest;
import cast.request.RequestHeader;

import json.JsonObject2;

public final class MediaMessageHandler implements MediaMessageListener {
    public final MediaServiceHost handler;

    public MediaMessageHandler(MediaServiceHost mediaServiceHost) {
        this.handler = mediaServiceHost;
    }

    @Override // cast.internal2.MediaMessageListener
    public final void onMediaMessage(String str, JsonObject2 jsonObject2, ChannelStatusCallback channelStatusCallback) throws RemoteException {
        Boolean isSuggestedLanguage;
        MediaServiceHost mediaServiceHost = this.handler;
        String language = jsonObject2.has("language") ? jsonObject2.getString("language") : null;
        if (jsonObject2.has("isSuggestedLanguage")) {
            Boolean bool = Boolean.FALSE;
            // When the key is present but its value is not a boolean, optBoolean falls back to
            // false.
            isSuggestedLanguage = Boolean.valueOf(jsonObject2.optBoolean("isSuggestedLanguage", bool.booleanValue()));
        } else {
            isSuggestedLanguage = null;
        }
        QueueReorderRequest queueReorderRequest = new QueueReorderRequest(RequestHeader.fromJson(jsonObject2), language, isSuggestedLanguage);
        queueReorderRequest.header.defaultHandler = new LanguageCheckCommand(mediaServiceHost, str, queueReorderRequest);
        mediaServiceHost.channel.sendMediaRequest11(str, queueReorderRequest, channelStatusCallback);
    }
}
