/*
 * Turns a JSON queue-update request into a QueueUpdateRequest and forwards it through the media
 * manager's router. Each optional field becomes null when absent, so the request can tell an
 * omitted field from a default. Malformed items are dropped with a warning, and duplicate item ids
 * reject the whole request. A RequestCallback tied to the receiver and body is set on the request
 * header before sending.
 */
package cast.internal2;

import com.google.android.gms.cast.MediaQueueItem;
import cast.request.QueueUpdateRequest;
import cast.request.RequestHeader;
import json.JsonArray2;
import json.JsonException;
import json.JsonObject2;
import util.RepeatModeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class QueueUpdateHandler implements MediaMessageListener {

  public final MediaServiceHost mediaManager;

  @Override
  public final void handle(String receiverId, JsonObject2 requestBody, ChannelStatusCallback callback) {
    try {
      Integer currentItemId = requestBody.has("currentItemId") ? Integer.valueOf(requestBody.optInt(0, "currentItemId")) : null;
      Long currentTime;
      if (requestBody.has("currentTime")) {
        // Scaled by 1000 before use; e.g. 12 becomes 12000.
        currentTime = requestBody.getLong("currentTime") * 1000L;
      } else {
        currentTime = null;
      }
      Integer jump = requestBody.has("jump") ? Integer.valueOf(requestBody.optInt(0, "jump")) : null;
      JsonArray2 itemsJson = requestBody.optJsonArray("items");
      ArrayList<MediaQueueItem> items;
      if (itemsJson != null) {
        items = new ArrayList<>();
        for (int index = 0; index < itemsJson.length(); index++) {
          try {
            // A bad item is skipped rather than failing the request, so items may be shorter than
            // the JSON array.
            items.add(new MediaQueueItem(itemsJson.getJsonObject(index)));
          } catch (JsonException e) {
            QueueUpdateRequest.LOG.warn("Malformed MediaQueueItem, ignoring this one", e);
          }
        }
      } else {
        items = null;
      }
      Integer repeatMode = requestBody.has("repeatMode") ? RepeatModeUtils.parseRepeatMode(requestBody.optString("repeatMode")) : null;
      // A shuffle value that is present but unreadable falls back to false.
      Boolean shuffle = requestBody.has("shuffle") ? Boolean.valueOf(requestBody.optBoolean("shuffle", false)) : null;
      QueueUpdateRequest request = new QueueUpdateRequest(RequestHeader.fromJson(requestBody), currentItemId, currentTime, jump, items, repeatMode, shuffle);
      // Created up front and thrown only if a duplicate id turns up.
      InvalidRequestException invalidRequest = new InvalidRequestException("INVALID_REQUEST");
      List<MediaQueueItem> queueItems = request.items;
      // A single item can't repeat, so checking starts at two items; e.g. ids 1, 2, 1 fail on the
      // third item.
      if (queueItems != null && queueItems.size() > 1) {
        HashSet<Integer> itemIds = new HashSet<>();
        for (MediaQueueItem item : queueItems) {
          Integer itemId = item.itemId;
          if (itemIds.contains(itemId)) {
            MediaServiceHost.LOG.warn("queue update has duplicate queue items");
            throw invalidRequest;
          }
          itemIds.add(itemId);
        }
      }

      RequestCallback requestCallback =
          new RequestCallback(mediaManager, receiverId, requestBody);
      request.header.callback = requestCallback;
      // sendQueueUpdate receives the request with its callback already attached.
      mediaManager.router.sendQueueUpdate(receiverId, request, callback);
    } catch (Throwable thrown) {
      // Every failure, checked or not, leaves through sneakyThrow unwrapped; the throw here is
      // never reached because sneakyThrow itself throws.
      throw sneakyThrow(thrown);
    }
  }

  public QueueUpdateHandler(MediaServiceHost mediaManager) {
    this.mediaManager = mediaManager;
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
