/*
 * Handles Cast load requests on the TV receiver. A callback registered with the receiver's media
 * manager runs each load in a coroutine and bridges the outcome back to a Play Services Task. The
 * load checks the media info, the logged-in viewing session and the asset id parsed from the
 * content id, then asks the player loader to resolve and play that asset, taking the start
 * position from custom data or the request's current time. It then copies the request's media info
 * and metadata into the media status modifier and rebuilds the media queue. Each early check only
 * logs and returns, so the Task still completes with the unchanged request.
 */
package app.tv.main

import android.text.TextUtils
import app.asset.StartPosition
import app.factories2.PlayerDataLoaderWithHandler
import app.feature.AccountService
import app.user.state.UserProfileState
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaInfoModifier
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.android.gms.cast.tv.media.MediaMetadataModifier
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import no.tv2.android.lib.data.sumo.cast.CastConstants
import no.tv2.android.lib.data.sumo.cast.CastCredentials
import player.settings.ViewBinder
import serialization2.Codec
import java.util.Collections
import kotlin.time.DurationUnit
import timber.log.Timber
import kotlin.time.toDuration

class TvCastReceiverLoader(
    private val playerLoader: PlayerDataLoaderWithHandler,
    private val json: Codec,
    private val profileRepository: AccountService,
    private val scope: CoroutineScope
) {

    /**
     * Media manager from the shared Cast receiver context; its status modifier and queue manager
     * are rewritten at the end of each load.
     */
    val mediaManager: MediaManager

    init {
        mediaManager = CastReceiverContext.getInstance().mediaManager
        // From construction on, load commands from senders are routed to DataLoader.
        mediaManager.setMediaLoadCommandCallback(DataLoader())
    }

    private inner class DataLoader : MediaLoadCommandCallback() {
        /**
         * Starts the load in the injected scope and returns at once with a Task that settles when
         * the coroutine ends; on success the Task's result is the same request object that came
         * in.
         */
        override fun onLoad(senderId: String?, loadRequestData: MediaLoadRequestData): Task<MediaLoadRequestData> {
            val deferred = scope.async {
                loadDataInternally(loadRequestData)
                return@async loadRequestData
            }
            // Complete a task from the deferred result, with its own cancellation token
            val completer = CancellationTokenSource()
            val completed = TaskCompletionSource<MediaLoadRequestData>(completer.token)
            // Runs once the coroutine ends in any way: normal completion sets the result,
            // cancellation cancels the token, and any other throwable fails the Task, wrapped in
            // RuntimeException when it is not an Exception, because setException accepts only
            // exceptions.
            deferred.invokeOnCompletion { cause ->
                when (cause) {
                    // A null cause means the deferred completed normally, so getCompleted returns
                    // its value here instead of throwing.
                    null -> completed.setResult(deferred.getCompleted())
                    is kotlinx.coroutines.CancellationException -> completer.cancel()
                    else -> completed.setException(cause as? Exception ?: RuntimeException(cause))
                }
            }
            return completed.task
        }
    }

    /**
     * Runs the checks in order and stops at the first one that fails; playback is requested before
     * the status and queue are touched, so a failure after that point still leaves playback
     * started.
     */
    private suspend fun loadDataInternally(loadRequest: MediaLoadRequestData) {
        val logger = l40.a_2.a
        val mediaInfo = loadRequest.mediaInfo

        // Without media info there is nothing to play or mirror, so the load ends here, yet the
        // returned Task still succeeds.
        if (mediaInfo == null) {
            logger.n("TvCastReceiverLoader")
            logger.d("load cast error media info is null")
            return
        }

        // Waits for the first viewing-session value; any state other than Logged, including null,
        // is treated as not logged in.
        val userState =
            ViewBinder.awaitFirst(profileRepository.getViewingSession()) as? UserProfileState.Logged

        if (userState == null) {
            logger.n("TvCastReceiverLoader")
            logger.d("load cast error user is not logged in")
            return
        }

        val credentials =
            loadRequest.credentials?.let {
                // Credentials arrive as a string and are decoded with the injected codec; anything
                // thrown while decoding ends the coroutine and fails the Task.
                json.decode(CastCredentials.serializer(), it) as CastCredentials
            }

        if (credentials != null) {
            // When the sender's profile id differs from the current profile, acceptTerms is called
            // with the sender's id; matching ids or absent credentials skip the call.
            if (userState.profileId() != credentials.profileId) {
                profileRepository.acceptTerms(credentials.profileId)
            }
        }

        // Every occurrence of the scheme prefix is removed, and the remainder must parse as a
        // Long; leftover non-numeric text gives null.
        val assetId =
            mediaInfo.contentId.replace(CastConstants.LOAD_REQUEST_ID_SCHEME, "").toLongOrNull()

        if (assetId == null) {
            logger.n("TvCastReceiverLoader")
            logger.d("load cast error assetId is null, mediaInfo contentId: " + mediaInfo.contentId)
            return
        }

        logger.n("TvCastReceiverLoader")
        logger.a("load cast assetId: $assetId")

        val customData = loadRequest.customData
        // Read only when custom data exists and has the key; otherwise null. A stored value that
        // JSONObject cannot turn into a long makes getLong throw and fails the Task.
        val liveStartPosition =
            customData?.let {
                if (customData.has("liveStartPosition")) {
                    customData.getLong("liveStartPosition")
                } else {
                    null
                }
            }

        // Start position rule: a liveStartPosition of 0 means Beginning, and any other value
        // becomes Time with that raw value. Without it, a positive currentTime in milliseconds
        // becomes whole seconds of progress, so 90500 ms gives 90, while zero or a negative value
        // gives null.
        playerLoader.resolveAndPlay(
            contentType = assetId,
            startPosition =
                if (liveStartPosition != null) {
                    if (liveStartPosition == 0L) {
                        StartPosition.Beginning
                    } else {
                        StartPosition.Time(liveStartPosition)
                    }
                } else {
                    val time = loadRequest.currentTime
                    if (time > 0) {
                        StartPosition.ProgressSeconds(
                            time.toDuration(
                                DurationUnit.MILLISECONDS
                            ).inWholeSeconds
                        )
                    } else {
                        null
                    }
                },
            autoPlay = true,
        )

        // Mirror the loaded media into the receiver's media status
        val statusModifier = mediaManager.mediaStatusModifier
        // Clearing first drops fields left from the previous load, so only what this request
        // provides is reported.
        statusModifier.clear()
        // The item to mirror is the request's media info, or else the queue item at startIndex
        // when that index lies inside the queue.
        var itemInfo: MediaInfo? = loadRequest.mediaInfo
        val queueData = loadRequest.queueData
        if (itemInfo == null && queueData != null) {
            val queueItems = queueData.items?.let { Collections.unmodifiableList(it) }
            if (queueItems != null) {
                val startIndex = queueData.startIndex
                if (startIndex >= 0 && startIndex < queueItems.size) {
                    itemInfo = (queueItems[startIndex] as MediaQueueItem).media
                }
            }
        }
        if (itemInfo != null) {
            val infoModifier = MediaInfoModifier()
            // The modifier is attached to the status before it is filled.
            statusModifier.mediaInfoModifier = infoModifier
            infoModifier.clear()
            infoModifier.contentId = itemInfo.contentId
            val streamType = itemInfo.g
            // Stream type values 0 and -1 are reported as null; every other value is copied.
            infoModifier.streamType = if (streamType != 0 && streamType != -1) streamType else null
            infoModifier.contentType = itemInfo.h
            val duration = itemInfo.j
            // Duration and start time below 0 are reported as null, while 0 and above are copied.
            infoModifier.streamDuration = if (duration > -1L) duration else null
            infoModifier.mediaTracks = itemInfo.k
            infoModifier.textTrackStyle = itemInfo.l
            infoModifier.customData = itemInfo.customData
            infoModifier.adBreaks = itemInfo.n?.let { Collections.unmodifiableList(it) }
            infoModifier.adBreakClips = itemInfo.o?.let { Collections.unmodifiableList(it) }
            infoModifier.entity = itemInfo.p
            infoModifier.vmapAdsRequest = itemInfo.q
            val startTime = itemInfo.r
            infoModifier.startAbsoluteTime = if (startTime > -1L) startTime else null
            infoModifier.textTrackStyleId = itemInfo.t
            val metadata = itemInfo.metadata
            if (metadata != null) {
                val metadataModifier = MediaMetadataModifier()
                infoModifier.mediaMetadataModifier = metadataModifier
                metadataModifier.clear()
                // Images stay null unless the source metadata has at least one.
                metadataModifier.images = null
                metadataModifier.mediaType = metadata.mediaType
                // Each key is copied with the getter and setter pair its reported type selects;
                // types outside 0 to 5 are skipped.
                for (key in metadata.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        // An empty key aborts the whole load with an exception, failing the Task
                        // after playback was already requested.
                        throw IllegalArgumentException("null and empty keys are not allowed")
                    }
                    when (MediaMetadata.getTypeForKey(key)) {
                        0 -> {
                            // Key of unknown type: copy it by the type of its stored value
                            val value = metadata.get(key)
                            if (value != null) {
                                if (value is String) {
                                    metadataModifier.setString(key, value)
                                } else if (value is Int) {
                                    metadataModifier.setInt(key, value)
                                } else if (value is Double) {
                                    metadataModifier.setDouble(key, value)
                                }
                            }
                        }
                        1 -> {
                            val text = metadata.getString(key)
                            metadataModifier.setString(key, text)
                        }
                        2 -> {
                            val number = metadata.getInt(key)
                            metadataModifier.setInt(key, number)
                        }
                        3 -> {
                            val number = metadata.getDouble(key)
                            metadataModifier.setDouble(key, number)
                        }
                        4 -> {
                            val text = metadata.getString(key)
                            // getDate is called only when a string is stored under the key;
                            // otherwise setDate receives null.
                            val calendar = if (text != null) metadata.getDate(key) else null
                            metadataModifier.setDate(key, calendar)
                        }
                        5 -> {
                            val number = metadata.getTimeMillis(key)
                            metadataModifier.setTimeMillis(key, number)
                        }
                    }
                }
                if (!metadata.images.isEmpty()) {
                    metadataModifier.images = metadata.images
                }
            }
        } else {
            Timber.w("Cannot determine the item to load. Not updating MediaStatusModifier.")
        }
        // Active track ids are copied whether or not an item was found.
        statusModifier.activeTrackIds = loadRequest.activeTrackIds

        // Rebuild the receiver's queue from the load request
        val queueModifier = mediaManager.mediaQueueManager
        // All four queue fields are reset first, so a request with no usable queue or media leaves
        // an empty queue instead of the previous one.
        queueModifier.queueData = null
        queueModifier.currentItemId = null
        queueModifier.repeatMode = null
        queueModifier.queueItems = null
        val queue = loadRequest.queueData
        val loadedInfo = loadRequest.mediaInfo
        val items = queue?.items?.let { Collections.unmodifiableList(it) }
        // The queue is rebuilt only when startIndex falls within the items; with 3 items, indices
        // 0 to 2 are accepted. An out-of-range index only logs and leaves the queue cleared.
        if (queue != null && items != null) {
            val startIndex = queue.startIndex
            if (startIndex < 0) {
                Timber.w("Invalid startIndex: $startIndex")
            } else if (startIndex >= items.size) {
                Timber.w("Invalid number of items")
            } else {
                queueModifier.queueItems = ArrayList(items)
                queueModifier.repeatMode = queue.repeatMode
                queueModifier.queueData = queue
                // Items get fresh ids from the manager's running counter in list order. With
                // nextItemId at 7 and three items, they become 7, 8 and 9, and the counter ends at
                // 10. The copied list holds the same item objects, so the queue shows the new ids.
                for (item in items) {
                    (item as MediaQueueItem).itemId = queueModifier.nextItemId++
                }
                queueModifier.currentItemId = (items[queue.startIndex] as MediaQueueItem).itemId
            }
        } else if (loadedInfo != null) {
            // Single-media case: the media info is wrapped in one queue item with the next id, and
            // that item becomes current.
            val singleItem = ArrayList<MediaQueueItem>()
            queueModifier.queueItems = singleItem
            val builder = MediaQueueItem.Builder(loadedInfo)
            builder.setItemId(queueModifier.nextItemId++)
            singleItem.add(builder.build())
            queueModifier.currentItemId = (queueModifier.queueItems.get(0) as MediaQueueItem).itemId
        } else {
            Timber.w("The load request does not has MediaInfo or queue items, the queue will be empty")
        }
    }
}
