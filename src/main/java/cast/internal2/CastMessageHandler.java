/*
 * Receiver side of a media control channel, bound to one DetailViewModel session. On the status
 * path, applyRequest takes a MediaStatusData and overlays the session's pending StatusUpdate and
 * QueueManager state onto it in place: media info, metadata, queue ids, player flag bits, receiver
 * info, a time-advanced live range, item ids and a window of queue items. On the request path,
 * each sendMediaRequest method turns one sender request into a Task and hands it to
 * DetailViewModel.respond with the sender id and request id. The fallback items stored by
 * applyRequest are read later by the two queue-listing handlers.
 */
package cast.internal2;

import android.os.BaseBundle;
import android.os.RemoteException;

import cast.internal.BreakStatus;
import cast.internal.LiveSeekableRange;
import cast.internal.MediaItem;
import cast.internal.MediaStatusData;
import cast.internal.MediaTracks;
import cast.internal.PlaybackState;
import cast.internal.QueueEntry;
import cast.internal.ReceiverInfo;
import cast.internal.StatusCallback;
import cast.internal.StreamState;
import cast.request.BaseRequest;
import cast.request.CastSessionHolder;
import cast.request.CustomDataRequest;
import cast.request.ErrorResponse;
import cast.request.GetPlaybackRequest;
import cast.request.GetQueueRequest;
import cast.request.MediaInfoUpdate;
import cast.request.MetadataUpdate;
import cast.request.MetadataValue;
import cast.request.PlaybackTask;
import cast.request.PreloadRequest;
import cast.request.QueueInsertRequest;
import cast.request.QueueItemIdsData;
import cast.request.QueueItemsData;
import cast.request.QueueItemsRequest;
import cast.request.QueueJumpRequest;
import cast.request.QueueManager;
import cast.request.QueueRemoveItemsRequest;
import cast.request.QueueRemoveRequest;
import cast.request.QueueState;
import cast.request.QueueUpdateRequest;
import cast.request.RequestConverter;
import cast.request.SeekRequest;
import cast.request.SetPlaybackRateRequest;
import cast.request.StatusUpdate;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;

import app.cast.internal.Constants;
import app.cast.internal.ResultCollector;
import callback.RequestCallback;
import dates.DateFormats;
import evaluation.CallContext;
import com.google.android.gms.common.images.WebImage;
import json.JsonObject2;
import manager.CastManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;
import util.Preconditions;

public final class CastMessageHandler extends ReceiverMediaControlChannelBase {
    /**
     * Shared session state that every method reads: the pending statusUpdate, the queueManager,
     * the queue and status controllers, and the receiver callback.
     */
    public final DetailViewModel session;

    public CastMessageHandler(DetailViewModel detailViewModel) {
        this.session = detailViewModel;
    }

    @Override
    public final MediaStatusData prepareStatus(MediaStatusData mediaStatusData) {
        // The status passes through unchanged; getClass() only makes a null session fail here with
        // NullPointerException.
        this.session.getClass();
        return mediaStatusData;
    }

    /**
     * Mutates the given status and returns the same object. Throughout, a null field in the update
     * means "keep the current value", so only fields the update sets are overwritten.
     */
    @Override
    public final MediaStatusData applyRequest(MediaStatusData mediaStatusData) {
        StatusUpdate statusUpdate = this.session.statusUpdate;
        MediaInfoUpdate mediaInfoUpdate = statusUpdate.mediaInfo;
        // Media info is merged only when both the update and the status carry one; otherwise this
        // whole block is skipped, but the queue, flags and live range below are still applied.
        if (mediaInfoUpdate != null) {
            MediaInfo mediaInfo = mediaStatusData.mediaInfo;
            if (mediaInfo != null) {
                mediaInfoUpdate.getClass();
                String contentId = mediaInfoUpdate.contentId;
                if (contentId != null) {
                    mediaInfo.x.this$0.f = contentId;
                }
                Integer streamType = mediaInfoUpdate.streamType;
                if (streamType != null) {
                    int streamTypeValue = streamType;
                    MediaInfo.a_2 writer = mediaInfo.x;
                    writer.getClass();
                    // Stream type must lie in -1..2; a value of 3 throws IllegalArgumentException,
                    // leaving contentId, already written above, changed while the rest of the
                    // status is not updated.
                    if (streamTypeValue < -1 || streamTypeValue > 2) {
                        throw new IllegalArgumentException("invalid stream type");
                    }
                    writer.this$0.g = streamTypeValue;
                }
                String contentType = mediaInfoUpdate.contentType;
                if (contentType != null) {
                    mediaInfo.x.this$0.h = contentType;
                }
                if (mediaInfoUpdate.metadataUpdate != null) {
                    // An empty MediaItem is installed when the media info has none, so the
                    // metadata merge below always has a target.
                    if (mediaInfo.i == null) {
                        MediaItem newItem = new MediaItem();
                        mediaInfo.x.this$0.i = newItem;
                    }
                    MediaItem mediaItem = mediaInfo.i;
                    Preconditions.checkNotNull(mediaItem);
                    Preconditions.checkNotNull(mediaInfoUpdate.metadataUpdate);
                    MetadataUpdate metadataUpdate = mediaInfoUpdate.metadataUpdate;
                    Integer mediaType = metadataUpdate.mediaType;
                    if (mediaType != null) {
                        int mediaTypeValue = mediaType;
                        mediaItem.builder.outer.mediaType = mediaTypeValue;
                    }
                    // Each entry's type code selects the bundle putter: 1 string, 2 int, 3 double,
                    // 4 Calendar written as formatted text, and any other code as long. For
                    // example, an entry with type 7 is cast to Long and registered with
                    // writeTypeKey under code 5. A value whose class does not match its code fails
                    // with ClassCastException.
                    for (Map.Entry entry : (Set<Map.Entry>) metadataUpdate.values.entrySet()) {
                        String key = (String) entry.getKey();
                        int type = ((MetadataValue) entry.getValue()).type;
                        Object value = ((MetadataValue) entry.getValue()).value;
                        // A null value removes the key from the metadata whatever its type code
                        // says.
                        if (value == null) {
                            mediaItem.builder.outer.metadata.remove(key);
                        } else if (type == 1) {
                            String stringValue = (String) value;
                            MediaItem.writeTypeKey(1, key);
                            mediaItem.metadata.putString(key, stringValue);
                        } else if (type == 2) {
                            int intValue = (Integer) value;
                            MediaItem.writeTypeKey(2, key);
                            mediaItem.metadata.putInt(key, intValue);
                        } else if (type != 3) {
                            if (type != 4) {
                                long longValue = (Long) value;
                                MediaItem.writeTypeKey(5, key);
                                mediaItem.metadata.putLong(key, longValue);
                            } else {
                                Calendar calendar = (Calendar) value;
                                MediaItem.writeTypeKey(4, key);
                                BaseBundle bundle = mediaItem.metadata;
                                String datePattern = DateFormats.DEFAULT_PATTERN;
                                // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and
                                // SECOND; when all three are zero only the date part is written as
                                // yyyyMMdd, otherwise DateFormats.DEFAULT_PATTERN is used.
                                if (calendar.get(11) == 0 && calendar.get(12) == 0 && calendar.get(13) == 0) {
                                    datePattern = "yyyyMMdd";
                                }
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
                                // Formatting in the calendar's own time zone keeps the text equal
                                // to the calendar's local field values instead of the device zone.
                                simpleDateFormat.setTimeZone(calendar.getTimeZone());
                                String format = simpleDateFormat.format(calendar.getTime());
                                // A zero offset suffix "+0000" is swapped for the first UTC alias
                                // so UTC times end in that alias.
                                if (format.endsWith("+0000")) {
                                    format = format.replace("+0000", DateFormats.UTC_ALIASES[0]);
                                }
                                bundle.putString(key, format);
                            }
                        } else {
                            double doubleValue = (Double) value;
                            MediaItem.writeTypeKey(3, key);
                            mediaItem.metadata.putDouble(key, doubleValue);
                        }
                    }
                    List images = metadataUpdate.images;
                    // A non-null list replaces all images, so an empty list clears them; a null
                    // list keeps the current images.
                    if (images != null) {
                        mediaItem.images.clear();
                        for (WebImage image : (List<WebImage>) images) {
                            mediaItem.images.add(image);
                        }
                    }
                }
                Long duration = mediaInfoUpdate.duration;
                if (duration != null) {
                    long durationValue = duration;
                    MediaInfo.a_2 writer = mediaInfo.x;
                    // Duration must be zero or more, or exactly -1; for example -2 throws
                    // IllegalArgumentException and aborts the rest of the merge.
                    if (durationValue < 0L && durationValue != -1L) {
                        writer.getClass();
                        throw new IllegalArgumentException("Invalid stream duration");
                    }
                    writer.this$0.j = durationValue;
                }
                List queueItems = mediaInfoUpdate.queueItems;
                if (queueItems != null) {
                    mediaInfo.x.this$0.k = queueItems;
                }
                Long durationAgain = mediaInfoUpdate.duration;
                if (durationAgain != null) {
                    long durationValue = durationAgain;
                    MediaInfo.a_2 writer = mediaInfo.x;
                    if (durationValue < 0L && durationValue != -1L) {
                        writer.getClass();
                        throw new IllegalArgumentException("Invalid stream duration");
                    }
                    writer.this$0.j = durationValue;
                }
                List queueItemsAgain = mediaInfoUpdate.queueItems;
                if (queueItemsAgain != null) {
                    mediaInfo.x.this$0.k = queueItemsAgain;
                }
                StreamState streamState = mediaInfoUpdate.streamState;
                if (streamState != null) {
                    mediaInfo.x.this$0.l = streamState;
                }
                JsonObject2 customData = mediaInfoUpdate.customData;
                if (customData != null) {
                    mediaInfo.x.this$0.w = customData;
                }
                List breaks = mediaInfoUpdate.breaks;
                if (breaks != null) {
                    mediaInfo.x.this$0.n = breaks;
                }
                List queueItemIds = mediaInfoUpdate.queueItemIds;
                if (queueItemIds != null) {
                    mediaInfo.x.this$0.o = queueItemIds;
                }
                String entity = mediaInfoUpdate.entity;
                if (entity != null) {
                    mediaInfo.x.this$0.p = entity;
                }
                MediaTracks mediaTracks = mediaInfoUpdate.tracks;
                if (mediaTracks != null) {
                    mediaInfo.x.this$0.q = mediaTracks;
                }
                Long startAbsoluteTime = mediaInfoUpdate.startAbsoluteTime;
                if (startAbsoluteTime != null) {
                    long startValue = startAbsoluteTime;
                    MediaInfo.a_2 writer = mediaInfo.x;
                    // Same range rule as duration: non-negative or -1, anything else throws.
                    if (startValue < 0L && startValue != -1L) {
                        writer.getClass();
                        throw new IllegalArgumentException("Invalid start absolute time");
                    }
                    writer.this$0.r = startValue;
                }
                String textTrackStyleId = mediaInfoUpdate.textTrackStyleId;
                if (textTrackStyleId != null) {
                    mediaInfo.x.this$0.t = textTrackStyleId;
                }
            }
        }
        // The TreeSet yields ids in ascending order, so the status gets a sorted primitive array
        // that fully replaces its previous queue ids; an empty set gives an empty array.
        TreeSet treeSet = statusUpdate.queue.queueIds;
        Pattern pattern = Constants.PATTERN;
        long[] queueIds = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        int index = 0;
        while (it.hasNext()) {
            queueIds[index] = (Long) it.next();
            index++;
        }
        mediaStatusData.builder.outer.queueIds = queueIds;
        // Each key is a bit mask applied to the current state: true sets those bits, false clears
        // them. Example: state 0b0101 with {0b0100: false, 0b0010: true} becomes 0b0011.
        long flags = mediaStatusData.playerState;
        for (Map.Entry entry : (Set<Map.Entry>) statusUpdate.playerFlags.entrySet()) {
            long flag = (Long) entry.getKey();
            if ((Boolean) entry.getValue()) {
                flags |= flag;
            } else {
                flags &= ~flag;
            }
        }
        MediaStatusData target = mediaStatusData.builder.outer;
        target.playerState = flags;
        ReceiverInfo receiverInfo = statusUpdate.receiverInfo;
        if (receiverInfo != null) {
            target.receiverInfo = receiverInfo;
        }
        LiveSeekableRange liveSeekableRange = statusUpdate.liveRange;
        if (liveSeekableRange != null) {
            // A range that is not live is copied as is; only live ranges are shifted.
            if (liveSeekableRange.live) {
                // Advance the range by the time passed since the status was recorded.
                long elapsed = System.currentTimeMillis() - statusUpdate.timestamp;
                // The end always moves forward by the elapsed milliseconds, the start only for a
                // moving window, and the start is then clamped to the new end. Example: start
                // 1000, end 5000, elapsed 2000 gives 3000..7000 when moving and 1000..7000 when
                // fixed.
                long start = liveSeekableRange.movingWindow ? liveSeekableRange.start + elapsed : liveSeekableRange.start;
                long end = liveSeekableRange.end;
                boolean movingWindow = liveSeekableRange.movingWindow;
                long newEnd = end + elapsed;
                long newStart = start > newEnd ? newEnd : start;
                boolean live = liveSeekableRange.live;
                liveSeekableRange = new LiveSeekableRange(newStart, newEnd, live, movingWindow);
            }
            mediaStatusData.builder.outer.liveRange = liveSeekableRange;
        }
        QueueManager queueManager = this.session.queueManager;
        queueManager.getClass();
        // The status's fallback items are kept in the manager so the queue-listing handlers can
        // answer when the manager has no items of its own.
        queueManager.fallbackItems = mediaStatusData.fallbackItems;
        BreakStatus breakStatus = queueManager.breakStatus;
        if (breakStatus != null) {
            mediaStatusData.builder.outer.breakStatus = breakStatus;
        }
        // Break status, current item id and loading item id override the status only when the
        // manager has a value.
        Integer currentItemId = queueManager.currentItemId;
        if (currentItemId != null) {
            int currentItemIdValue = currentItemId;
            mediaStatusData.builder.outer.currentItemId = currentItemIdValue;
        }
        Integer loadingItemId = queueManager.loadingItemId;
        if (loadingItemId != null) {
            int loadingItemIdValue = loadingItemId;
            mediaStatusData.builder.outer.loadingItemId = loadingItemIdValue;
        }
        ArrayList queueItems = queueManager.queueItems;
        List list = queueItems;
        if (list != null) {
            // Keep only the items around the current one: previous, current and next.
            ArrayList limited = new ArrayList<>();
            ListIterator listIterator = queueItems.listIterator();
            Integer currentId = queueManager.currentItemId;
            // With a current id, the iterator scans forward to that item and steps back once so
            // the current item is next; if the id is absent the scan exhausts the iterator. With
            // no current id the iterator stays at the start.
            search: {
                if (currentId != null) {
                    int currentIdValue = currentId;
                    do {
                        if (!listIterator.hasNext()) {
                            break search;
                        }
                    } while (((QueueEntry) listIterator.next()).itemId != currentIdValue);
                    listIterator.previous();
                }
            }
            // An exhausted iterator means the current item was not found or the list is empty; the
            // first up to 3 items are used instead, so an empty list yields an empty window.
            if (!listIterator.hasNext()) {
                QueueManager.logger.warn("Current queue item cannot be found while limiting the queue items. Will return the first 3 items");
                list = queueItems.subList(0, Math.min(3, queueItems.size()));
            } else {
                // Example with ids [5, 6, 7, 8]: current 7 gives [6, 7, 8], current 5 gives [5,
                // 6], and current 8 gives [7, 8]. With no current id, at most the first two items
                // are taken, because there is no previous item.
                if (listIterator.hasPrevious()) {
                    limited.add((QueueEntry) listIterator.previous());
                    // Stepping forward again restores the position just before the current item.
                    listIterator.next();
                }
                if (listIterator.hasNext()) {
                    limited.add((QueueEntry) listIterator.next());
                }
                if (listIterator.hasNext()) {
                    limited.add((QueueEntry) listIterator.next());
                }
                list = limited;
            }
        }
        // When the manager holds no queue items, the status keeps its own queue items.
        if (list != null) {
            mediaStatusData.builder.outer.setQueueItems(list);
        }
        return mediaStatusData;
    }

    @Override
    public final List getQueue() {
        // Returns a new fixed-size list of the integers 1 through 21 on every call.
        return Arrays.asList(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21});
    }

    /**
     * Builds a snapshot of the queue items from the queue owner's media info update, using an
     * empty list when either is missing. It adds copies of the queue id and break id sets in
     * ascending order, so later changes to those sets do not alter the snapshot.
     */
    @Override
    public final MediaStatusSnapshot getStatus() {
        QueueState queue = this.session.statusUpdate.queue;
        MediaInfoUpdate mediaInfoUpdate = queue.owner.mediaInfo;
        List list;
        if (mediaInfoUpdate == null) {
            list = new ArrayList<>();
        } else {
            list = mediaInfoUpdate.queueItems;
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        TreeSet queueIds = queue.queueIds;
        ArrayList queueIdList = new ArrayList<>(queueIds);
        TreeSet breakIds = queue.breakIds;
        ArrayList breakIdList = new ArrayList<>(breakIds);
        return new MediaStatusSnapshot(list, queueIdList, breakIdList);
    }

    /**
     * Shared handler pattern: the request is converted to a Task by RequestConverter and passed to
     * respond with the sender id and the request header's id. The queueController.getClass() call
     * only fails fast when the controller is null. Handlers 6, 7, 8, 10, 11, 12, 14, 15, 16, 17,
     * 18, 19 and 27 follow it as well.
     */
    @Override
    public final void sendMediaRequest10(String senderId, BaseRequest baseRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = baseRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(baseRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest11(String senderId, PreloadRequest preloadRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = preloadRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(preloadRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest12(String senderId, QueueJumpRequest queueJumpRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = queueJumpRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(queueJumpRequest), messageResultCallback);
    }

    /**
     * A null id list responds with an empty success without notifying anyone. Otherwise, items are
     * taken from the manager's own list, then the fallback items, then an empty list, and filtered
     * by the requested ids in queue order. Duplicate ids collapse in the set: with the queue [4,
     * 5, 6] and the request [6, 4, 6], entries 4 and 6 are sent.
     */
    @Override
    public final void sendMediaRequest13(String senderId, GetQueueRequest getQueueRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = getQueueRequest.header.requestId;
        QueueManager queueManager = detailViewModel.queueManager;
        queueManager.getClass();
        List itemIds = getQueueRequest.itemIds;
        Task task;
        if (itemIds == null) {
            task = Tasks.forResult(null);
        } else {
            HashSet requestedIds = new HashSet<>(itemIds);
            List queueItems = queueManager.queueItems;
            if (queueItems == null) {
                queueItems = queueManager.fallbackItems;
                if (queueItems == null) {
                    queueItems = new ArrayList<>();
                }
            }
            ArrayList matching = new ArrayList<>();
            for (QueueEntry queueEntry : (List<QueueEntry>) queueItems) {
                if (requestedIds.contains(queueEntry.itemId)) {
                    matching.add(queueEntry);
                }
            }
            DetailViewModel viewModel = queueManager.viewModel;
            QueueItemsData queueItemsData = new QueueItemsData(getQueueRequest.header.requestId, matching);
            viewModel.getClass();
            // The items are pushed to the receiver callback when one is registered; a
            // RemoteException is dropped, so the sender still gets a success response.
            try {
                ReceiverCallback receiverCallback = viewModel.receiverCallback;
                if (receiverCallback != null) {
                    receiverCallback.onQueueItems(senderId, queueItemsData);
                }
            } catch (RemoteException ignored) {
            }
            task = Tasks.forResult(null);
        }
        DetailViewModel.respond(detailViewModel, senderId, requestId, task, messageResultCallback);
    }

    @Override
    public final void sendMediaRequest14(String senderId, QueueItemsRequest queueItemsRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = queueItemsRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(queueItemsRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest15(String senderId, QueueInsertRequest queueInsertRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = queueInsertRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(queueInsertRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest16(String senderId, QueueUpdateRequest queueUpdateRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = queueUpdateRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(queueUpdateRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest17(String senderId, BaseRequest baseRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = baseRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(baseRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest18(String senderId, QueueRemoveItemsRequest queueRemoveItemsRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = queueRemoveItemsRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(queueRemoveItemsRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest19(String senderId, CustomDataRequest customDataRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = customDataRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(customDataRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest20(String senderId, PlaybackState playbackState, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        // The request id comes from the playback state itself, and the status controller's task is
        // continued with a CallContext before responding.
        DetailViewModel.respond(detailViewModel, senderId, playbackState.requestId, detailViewModel.statusController.requestStatus(playbackState).then(new CallContext(this, playbackState)), messageResultCallback);
    }

    /**
     * Always fails. A MediaError with reason NOT_SUPPORTED and detailed code 905 is wrapped in an
     * ErrorResponse. The failed task still passes through the RequestCallback continuation before
     * respond sends it.
     */
    @Override
    public final void sendMediaRequest21(String senderId, QueueRemoveRequest queueRemoveRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = queueRemoveRequest.header.requestId;
        detailViewModel.statusController.getClass();
        Integer detailedErrorCode = 905;
        MediaError mediaError = new MediaError("ERROR", 0L, detailedErrorCode, "NOT_SUPPORTED", null);
        DetailViewModel.respond(detailViewModel, senderId, requestId, Tasks.forError(new ErrorResponse(mediaError)).then(new RequestCallback(this, queueRemoveRequest)), messageResultCallback);
    }

    /**
     * Sends the ids of all queue items, in queue order, through onQueueItemIds, using the same
     * own-list, fallback, empty-list chain. The response is a success even if no callback is
     * registered or the remote call fails.
     */
    @Override
    public final void sendMediaRequest22(String senderId, BaseRequest baseRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = baseRequest.header.requestId;
        QueueManager queueManager = detailViewModel.queueManager;
        List queueItems = queueManager.queueItems;
        if (queueItems == null) {
            queueItems = queueManager.fallbackItems;
            if (queueItems == null) {
                queueItems = new ArrayList<>();
            }
        }
        ArrayList itemIds = new ArrayList<>();
        for (QueueEntry queueEntry : (List<QueueEntry>) queueItems) {
            itemIds.add(Integer.valueOf(queueEntry.itemId));
        }
        DetailViewModel viewModel = queueManager.viewModel;
        QueueItemIdsData queueItemIdsData = new QueueItemIdsData(baseRequest.header.requestId, itemIds);
        viewModel.getClass();
        try {
            ReceiverCallback receiverCallback = viewModel.receiverCallback;
            if (receiverCallback != null) {
                receiverCallback.onQueueItemIds(senderId, queueItemIdsData);
            }
        } catch (RemoteException ignored) {
        }
        DetailViewModel.respond(detailViewModel, senderId, requestId, Tasks.forResult(null), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest23(String senderId, GetPlaybackRequest getPlaybackRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = getPlaybackRequest.header.requestId;
        detailViewModel.queueController.getClass();
        // PlaybackTask runs on TaskExecutors.DIRECT, so it runs on the calling thread before
        // StatusCallback continues the result.
        DetailViewModel.respond(detailViewModel, senderId, requestId, Tasks.callAsync(new PlaybackTask(getPlaybackRequest), TaskExecutors.DIRECT).then(new StatusCallback(this, getPlaybackRequest, senderId)), messageResultCallback);
    }

    /**
     * No request header exists here, so respond gets request id 0. The ResultCollector is attached
     * on the direct executor, so it runs on whichever thread completes fetchItems, and it receives
     * the caller's arrayList.
     */
    @Override
    public final void sendMediaRequest25(String senderId, int itemId, List list, ArrayList arrayList, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        Task fetchItems = detailViewModel.queueController.fetchItems(itemId, list);
        ResultCollector resultCollector = new ResultCollector(2, this, arrayList);
        fetchItems.getClass();
        fetchItems.addListener(TaskExecutors.DIRECT, resultCollector);
        DetailViewModel.respond(detailViewModel, senderId, 0L, fetchItems, messageResultCallback);
    }

    /**
     * The stream state is not used; the sender gets an immediate success with request id 0.
     */
    @Override
    public final void sendMediaRequest26(String senderId, StreamState streamState, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, 0L, Tasks.forResult(null), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest27(String senderId, SetPlaybackRateRequest setPlaybackRateRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = setPlaybackRateRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(setPlaybackRateRequest), messageResultCallback);
    }

    /**
     * The message is only logged under the media namespace together with the sender id; the cast
     * and getClass() fail with an exception when the holder or its session is of the wrong type or
     * null.
     */
    @Override
    public final void sendMediaRequest5(String senderId, String message) {
        ((CastSessionHolder) this.session.castSessionHolder).castSession.getClass();
        CastManager.logger.log("urn:x-cast:com.google.cast.media", senderId, message);
    }

    @Override
    public final void sendMediaRequest6(String senderId, BaseRequest baseRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = baseRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(baseRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest7(String senderId, BaseRequest baseRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = baseRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(baseRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest8(String senderId, BaseRequest baseRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        long requestId = baseRequest.header.requestId;
        detailViewModel.queueController.getClass();
        DetailViewModel.respond(detailViewModel, senderId, requestId, RequestConverter.convert(baseRequest), messageResultCallback);
    }

    @Override
    public final void sendMediaRequest9(String senderId, SeekRequest seekRequest, MessageResultCallback messageResultCallback) {
        DetailViewModel detailViewModel = this.session;
        // Seeks are handed directly to the queue controller, and its task is answered under the
        // seek request's id.
        DetailViewModel.respond(detailViewModel, senderId, seekRequest.header.requestId, detailViewModel.queueController.seek(seekRequest), messageResultCallback);
    }
}
