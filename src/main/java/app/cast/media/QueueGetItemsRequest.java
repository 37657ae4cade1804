/*
 * Sends a QUEUE_GET_ITEMS media message that lists the given item ids, with a new request id and
 * the current mediaSessionId. The response callback is then registered under that id in the
 * session's queueCallbacks.
 */
package app.cast.media;

import app.cast.internal.CastException;
import app.cast.internal.CastSession;
import app.cast.internal.ResponseCallback;
import app.json.JsonArray2;
import json.JsonException;
import app.json.JsonObject2;

public final class QueueGetItemsRequest extends MediaRequest {
    public final int[] itemIds;
    public final CastMediaClient client;

    public QueueGetItemsRequest(CastMediaClient media, int[] ids) {
        super(media, true);
        this.client = media;
        this.itemIds = ids;
    }

    @Override
    public final void sendRequest() throws CastException {
        CastSession session = this.client.session;
        ResponseCallback callback = this.createCallback();
        int[] ids = this.itemIds;
        JsonObject2 request = new JsonObject2();
        long requestId = session.nextRequestId();

        try {
            request.put(requestId, "requestId");
            request.put("QUEUE_GET_ITEMS", "type");
            request.put(session.getMediaSessionId(), "mediaSessionId");

            JsonArray2 arr = new JsonArray2();

            // Ids are added in array order, so {3, 7} becomes itemIds [3, 7]. An empty array sends
            // an empty list.
            for (int i : ids) {
                arr.add(i);
            }

            request.put(arr, "itemIds");
        } catch (JsonException ex) { }

        session.sendMessage(requestId, request.toString());
        session.queueCallbacks.register(requestId, callback);
    }
}
