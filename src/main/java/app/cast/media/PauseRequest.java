/*
 * Sends a PAUSE media message with a new request id, the session's current mediaSessionId and,
 * when present, customData. The response callback is then registered under the same id in the
 * session's pauseCallbacks.
 */
package app.cast.media;

import app.cast.internal.CastException;
import app.cast.internal.CastSession;
import app.cast.internal.ResponseCallback;
import json.JsonException;
import app.json.JsonObject2;

public final class PauseRequest extends MediaRequest {
    public final JsonObject2 customData;
    public final CastMediaClient client;

    public PauseRequest(CastMediaClient media) {
        super(media, false);
        this.client = media;
        this.customData = null;
    }

    @Override
    public final void sendRequest() throws CastException {
        CastSession session = this.client.session;
        ResponseCallback callback = this.createCallback();
        JsonObject2 data = this.customData;

        JsonObject2 request = new JsonObject2();
        // A new id from the session links the reply to this request's callback.
        long requestId = session.nextRequestId();

        try {
            request.put(requestId, "requestId");
            request.put("PAUSE", "type");
            request.put(session.getMediaSessionId(), "mediaSessionId");

            if (data != null) {
                request.put(data, "customData");
            }
        } catch (JsonException ex) { }

        // The message goes out first, then the callback is registered, both keyed by the same
        // request id.
        session.sendMessage(requestId, request.toString());
        session.pauseCallbacks.register(requestId, callback);
    }
}
