/*
 * Sends a SEEK media message built from SeekOptions: request id, mediaSessionId, the target time
 * formatted by CastUtils, an optional resumeState and optional customData. It then saves the
 * target on the session as seekPosition and registers the callback in seekCallbacks, wrapped in a
 * SeekResultCallback with the session.
 */
package app.cast.media;

import app.callbacks.SeekResultCallback;
import app.cast.internal.CastException;
import app.cast.internal.CastSession;
import app.cast.internal.CastUtils;
import app.cast.internal.ResponseCallback;
import json.JsonException;
import app.json.JsonObject2;
import cast.internal.SeekOptions;

public final class SeekRequest extends MediaRequest {
    public final SeekOptions options;
    public final CastMediaClient client;

    public SeekRequest(CastMediaClient media, SeekOptions seek) {
        super(media, false);
        this.client = media;
        this.options = seek;
    }

    @Override
    public final void sendRequest() throws CastException {
        CastSession session = this.client.session;
        ResponseCallback callback = this.createCallback();
        SeekOptions seek = this.options;
        JsonObject2 request = new JsonObject2();
        long requestId = session.nextRequestId();
        // An infinite seek is sent as a fixed sentinel position.
        long position = seek.infinite ? 4294967296000L : seek.position;

        try {
            request.put(requestId, "requestId");
            request.put("SEEK", "type");
            request.put(session.getMediaSessionId(), "mediaSessionId");
            // The position, infinite or not, goes through CastUtils.formatTime before it is stored
            // as currentTime.
            request.put(CastUtils.formatTime(position), "currentTime");

            // resumeState 1 maps to PLAYBACK_START and 2 to PLAYBACK_PAUSE; any other value leaves
            // the field out.
            if (seek.resumeState == 1) {
                request.put("PLAYBACK_START", "resumeState");
            } else if (seek.resumeState == 2) {
                request.put("PLAYBACK_PAUSE", "resumeState");
            }

            if (seek.customData != null) {
                request.put(seek.customData, "customData");
            }
        } catch (JsonException ex) { }

        session.sendMessage(requestId, request.toString());
        // seekPosition is set after the send and holds the sentinel when the seek is infinite.
        session.seekPosition = position;
        session.seekCallbacks.register(requestId, new SeekResultCallback(session, callback));
    }
}
