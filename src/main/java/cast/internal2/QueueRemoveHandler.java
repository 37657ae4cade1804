/*
 * Turns a queue-remove message into a QueueItemsRequest and hands it to the host's queueRemove
 * callback. Optional currentItemId and currentTime are read only when present, with currentTime
 * multiplied by 1000, and every entry of itemIds is collected. The request is rejected with an
 * INVALID_REQUEST RequestException when the item list is empty or when hasDuplicates reports a
 * repeat. Any throwable, checked or not, leaves through rethrow unchanged.
 */
package cast.internal2;

import app.cast.internal.PatternHolder;
import cast.request.QueueItemsRequest;
import cast.request.RequestHeader;
import json.JsonArray2;
import json.JsonObject2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class QueueRemoveHandler implements MediaMessageListener {
    public final MediaServiceHost channel;

    public QueueRemoveHandler(MediaServiceHost mediaServiceHost) {
        this.channel = mediaServiceHost;
    }

    @Override // cast.internal2.MediaMessageListener
    public final void handle(String str, JsonObject2 jsonObject2, ChannelStatusCallback channelStatusCallback) {
        try {
            MediaServiceHost host = this.channel;
            ArrayList list = new ArrayList<>();
            boolean hasCurrentItemId = jsonObject2.has("currentItemId");
            Long currentTime = null;
            // Stays null when the key is absent, so the request can tell a missing ID from a sent
            // 0.
            Integer currentItemId = hasCurrentItemId ? Integer.valueOf(jsonObject2.optInt(0, "currentItemId")) : null;
            if (jsonObject2.has("currentTime")) {
                long seconds = jsonObject2.getLong("currentTime");
                Pattern pattern = PatternHolder.PATTERN;
                // Scaled by 1000; for example, a currentTime of 12 becomes 12000.
                currentTime = seconds * 1000L;
            }
            // A missing itemIds array leaves the list empty, which the check below rejects.
            JsonArray2 itemIdArray = jsonObject2.optJsonArray("itemIds");
            if (itemIdArray != null) {
                for (int i = 0; i < itemIdArray.length(); i++) {
                    list.add(Integer.valueOf(itemIdArray.getInt(i)));
                }
            }
            QueueItemsRequest request = new QueueItemsRequest(RequestHeader.fromJson(jsonObject2), currentItemId, currentTime, list);
            // Created up front and thrown by both checks, so both failures carry the same reason.
            RequestException invalidRequest = new RequestException("INVALID_REQUEST");
            List itemIds = request.itemIds;
            if (itemIds.isEmpty()) {
                MediaServiceHost.LOG.error("queue remove has empty itemIds");
                throw invalidRequest;
            }
            // Logged before throwing, like the empty case.
            if (MediaServiceHost.hasDuplicates(itemIds)) {
                MediaServiceHost.LOG.error("queue remove has duplicate itemIds");
                throw invalidRequest;
            }
            ReplySender replySender = new ReplySender(host, str, jsonObject2);
            request.header.replySender = replySender;
            host.callbacks.queueRemove(str, request, channelStatusCallback);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is while
        // the signature declares only a RuntimeException result.
        throw (T) thrown;
    }
}
