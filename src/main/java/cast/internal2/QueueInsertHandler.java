/*
 * Turns a queue-insert JSON request into QueueInsertData, validates it, and forwards it to the
 * host's media handler with a LiveFocusListener as the header's default handler. Optional numeric
 * fields become null when absent, malformed items are skipped, and a request that fails validation
 * throws InvalidRequestException before dispatch. All throwables, checked ones included, leave the
 * method unchanged through sneakyThrow.
 */
package cast.internal2;

import android.os.Parcelable;

import app.cast.internal.Constants;
import cast.internal.QueueItem;
import cast.request.QueueInsertData;
import cast.request.RequestHeader;
import json.JsonArray2;
import json.JsonException;
import json.JsonObject2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class QueueInsertHandler implements MediaMessageListener {
    public final MediaServiceHost receiver;

    public QueueInsertHandler(MediaServiceHost mediaServiceHost) {
        this.receiver = mediaServiceHost;
    }

    @Override
    public final void handle(String str, JsonObject2 jsonObject2, ChannelStatusCallback channelStatusCallback) {
        try {
            Long l;
            MediaServiceHost mediaServiceHost = this.receiver;
            // getClass() is called only to fail fast with a NullPointerException on a missing
            // host.
            mediaServiceHost.getClass();
            Parcelable.Creator<QueueInsertData> creator = QueueInsertData.CREATOR;
            ArrayList arrayList = new ArrayList();
            Integer num = null;
            Integer valueOf = jsonObject2.has("insertBefore") ? Integer.valueOf(jsonObject2.getInt(0, "insertBefore")) : null;
            Integer valueOf2 = jsonObject2.has("currentItemIndex") ? Integer.valueOf(jsonObject2.getInt(0, "currentItemIndex")) : null;
            if (jsonObject2.has("currentItemId")) {
                num = Integer.valueOf(jsonObject2.getInt(0, "currentItemId"));
            }
            if (jsonObject2.has("currentTime")) {
                long j = jsonObject2.getLong("currentTime");
                Pattern pattern = Constants.PATTERN;
                // currentTime is multiplied by 1000, so a value of 5 is stored as 5000; an absent
                // key leaves it null.
                l = Long.valueOf(j * 1000);
            } else {
                l = null;
            }
            JsonArray2 jsonArray = jsonObject2.getJsonArray("items");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // A malformed item is logged and skipped rather than failing the whole
                        // insert, so the list can end up shorter than the JSON array.
                        arrayList.add(new QueueItem(jsonArray.getJsonObject(i)));
                    } catch (JsonException e) {
                        QueueInsertData.LOGGER.warn("Malformed MediaQueueItem, ignoring this one", (Throwable) e);
                    }
                }
            }
            QueueInsertData queueInsertData = new QueueInsertData(RequestHeader.fromJson(jsonObject2), valueOf, valueOf2, num, l, arrayList);
            // One exception instance is built up front and thrown by whichever validation check
            // fails first.
            InvalidRequestException invalidRequestException = new InvalidRequestException("INVALID_REQUEST");
            List<QueueItem> items = queueInsertData.items;
            // A missing items array, or one whose items were all malformed, ends up empty and is
            // rejected.
            if (items.isEmpty()) {
                MediaServiceHost.LOGGER.warn("queue insert has no items to add");
                throw invalidRequestException;
            }
            Integer currentItemIndex = queueInsertData.currentItemIndex;
            Integer currentItemId = queueInsertData.currentItemId;
            // currentItemIndex must point into the inserted items: with 3 items, 0 to 2 pass, and
            // 3 or -1 is rejected.
            if (currentItemIndex != null && (currentItemIndex.intValue() < 0 || currentItemIndex.intValue() >= items.size())) {
                MediaServiceHost.LOGGER.warn("currentItemIndex is out of bounds for queue insert");
                throw invalidRequestException;
            } else if (currentItemIndex != null && currentItemId != null) {
                MediaServiceHost.LOGGER.warn("currentItemIndex and currentItemId are both defined for queue insert");
                throw invalidRequestException;
            } else {
                LiveFocusListener liveFocusListener = new LiveFocusListener(mediaServiceHost, str, jsonObject2);
                queueInsertData.header.defaultHandler = liveFocusListener;
                mediaServiceHost.mediaHandler.queueInsert(str, queueInsertData, channelStatusCallback);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
