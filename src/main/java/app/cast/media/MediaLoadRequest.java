/*
 * Sends a LOAD media message. The request data's JSON gets a new session request id and the LOAD
 * type, and is sent as a string. The response callback is then registered under the same id in the
 * session's loadCallbacks.
 */
package app.cast.media;

import app.cast.internal.CastException;
import app.cast.internal.CastSession;
import app.cast.internal.ResponseCallback;
import json.JsonException;
import app.json.JsonObject2;
import cast.internal.LoadRequestData;

public final class MediaLoadRequest extends MediaRequest {
    public final LoadRequestData loadData;
    public final CastMediaClient client;

    public MediaLoadRequest(CastMediaClient media, LoadRequestData data) {
        super(media, false);
        this.client = media;
        this.loadData = data;
    }

    @Override
    public final void sendRequest() throws CastException {
        CastSession session = this.client.session;
        ResponseCallback callback = this.createCallback();
        LoadRequestData data = this.loadData;
        // Media info or queue data must be present; if both are null, the exception is thrown
        // before any request id is taken.
        if (data.mediaInfo == null && data.queueData == null) {
            throw new IllegalArgumentException("MediaInfo and MediaQueueData should not be both null");
        }

        JsonObject2 request = data.toJson();
        long requestId = session.nextRequestId();

        try {
            request.put(requestId, "requestId");
            request.put("LOAD", "type");
        } catch (JsonException exc) { }

        session.sendMessage(requestId, request.toString());
        session.loadCallbacks.register(requestId, callback);
    }
}
