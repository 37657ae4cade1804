package app.tv.main

import android.text.TextUtils
import app.asset.StartPosition
import app.factories2.PlayerDataLoaderWithHandler
import app.feature.AccountService
import app.user.state.UserProfileState
import com.google.android.gms.cast.MediaInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import no.tv2.android.lib.data.sumo.cast.CastCredentials
import player.settings.ViewBinder
import serialization2.Codec
import java.util.Collections
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Handles cast load requests. Playback starts only with media info, a logged-in profile and a
 * numeric asset id. After that the request is copied into mediaManager's status and queue fields.
 */
class TvCastReceiverLoader(
    private val playerLoader: PlayerDataLoaderWithHandler,
    private val json: Codec,
    private val profileRepository: AccountService,
    private val scope: CoroutineScope
) {

    private val mediaManager: o8.g_2

    init {
        mediaManager = l8.b_2.m
        mediaManager.a.c = DataLoader()
    }

    private inner class DataLoader : bc.a_2() {
        /**
         * Returns right away. The work runs in scope, and the returned task completes once the
         * deferred finishes, carrying the same request object.
         */
        override fun o(loadRequestData: d8.j_2): da.c0<d8.j_2> {
            val deferred = scope.async {
                loadDataInternally(loadRequestData)
                return@async loadRequestData
            }
            // Complete a task from the deferred result, with its own cancellation token
            val completer = h2.v_2()
            val completed = da.j_2<d8.j_2>(completer.a as m3.e_2)
            deferred.invokeOnCompletion(bi.b_2(completer, deferred, completed))
            return completed.a
        }
    }

    /**
     * Each early return logs and skips playback and also the status and queue updates below.
     */
    private suspend fun loadDataInternally(loadRequest: d8.j_2) {
        val logger = l40.a_2.a
        val mediaInfo = loadRequest.f

        if (mediaInfo == null) {
            logger.n("TvCastReceiverLoader")
            logger.d("load cast error media info is null")
            return
        }

        // Any state other than UserProfileState.Logged becomes null through the safe cast, and the
        // load stops.
        val userState =
            ViewBinder.awaitFirst(profileRepository.getPhoneVerification()) as? UserProfileState.Logged

        if (userState == null) {
            logger.n("TvCastReceiverLoader")
            logger.d("load cast error user is not logged in")
            return
        }

        val credentials =
            loadRequest.n?.let {
                json.decode(CastCredentials.serializer(), it)
            }

        // fetchTicket runs only when the sender's profile differs from the current one. Requests
        // without credentials skip the check.
        if (credentials != null) {
            if (userState.profileId != credentials.profileId) {
                profileRepository.acceptTerms(credentials.profileId)
            }
        }

        val assetId =
            mediaInfo.contentId.replace("exampleplay://", "").toLongOrNull()

        if (assetId == null) {
            logger.n("TvCastReceiverLoader")
            logger.d("load cast error assetId is null, mediaInfo contentId: " + mediaInfo.contentId)
            return
        }

        logger.n("TvCastReceiverLoader")
        logger.a("load cast assetId: $assetId")

        val customData = loadRequest.m
        // Null when custom data is absent or has no liveStartPosition key.
        val liveStartPosition =
            customData?.let {
                if (customData.i("liveStartPosition")) {
                    customData.g("liveStartPosition")
                } else {
                    null
                }
            }

        playerLoader.resolveAndPlay(
            assetId = assetId,
            startPosition =
                if (liveStartPosition != null) {
                    // Zero means start from the beginning, not a time of zero. Other values go to
                    // StartPosition.Time unchanged.
                    if (liveStartPosition == 0L) {
                        StartPosition.Beginning
                    } else {
                        StartPosition.Time(liveStartPosition)
                    }
                } else {
                    // The request position is in milliseconds and is truncated to whole seconds:
                    // 90500 gives 90. Zero or negative gives a null start position.
                    val time = loadRequest.i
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
            startPlayback = true,
            forceCastingReceiver = true
        )

        // Mirror the loaded media into the receiver's media status
        val statusModifier = mediaManager.a.d
        statusModifier.a()
        var itemInfo: MediaInfo? = loadRequest.f
        val queueData = loadRequest.g
        if (itemInfo == null && queueData != null) {
            val queueItems = queueData.l?.let { Collections.unmodifiableList(it) }
            if (queueItems != null) {
                val startIndex = queueData.m
                if (startIndex >= 0 && startIndex < queueItems.size) {
                    itemInfo = (queueItems[startIndex] as d8.n_2).f
                }
            }
        }
        if (itemInfo != null) {
            val infoModifier = o8.f()
            statusModifier.a = infoModifier
            infoModifier.a()
            infoModifier.a = itemInfo.contentId
            val streamType = itemInfo.g
            // The values 0 and -1 are stored as null. Duration and start time below do the same
            // for negatives: -1 gives null, 0 stays 0.
            infoModifier.b = if (streamType != 0 && streamType != -1) streamType else null
            infoModifier.c = itemInfo.h
            val duration = itemInfo.j
            infoModifier.e = if (duration > -1L) duration else null
            infoModifier.f = itemInfo.k
            infoModifier.g = itemInfo.l
            infoModifier.h = itemInfo.w
            infoModifier.i = itemInfo.n?.let { Collections.unmodifiableList(it) }
            infoModifier.j = itemInfo.o?.let { Collections.unmodifiableList(it) }
            infoModifier.k = itemInfo.p
            infoModifier.l = itemInfo.q
            val startTime = itemInfo.r
            infoModifier.m = if (startTime > -1L) startTime else null
            infoModifier.n = itemInfo.t
            val metadata = itemInfo.i
            if (metadata != null) {
                val metadataModifier = o8.h_2()
                infoModifier.d = metadataModifier
                metadataModifier.a.clear()
                metadataModifier.b = null
                metadataModifier.c = metadata.h
                // An empty key throws and ends the whole load here, so the queue below is not
                // rebuilt.
                for (key in metadata.g.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        throw IllegalArgumentException("null and empty keys are not allowed")
                    }
                    // Copies each key by its declared type: 1 text, 2 Int, 3 Double, 4 string
                    // parsed by k8.a_2.a, 5 Long.
                    when (d8.k_2.k.a(key)) {
                        0 -> {
                            // Key of unknown type: copy it by the type of its stored value
                            val value = metadata.i.`this$0`.g.get(key)
                            // A value of any other class is dropped.
                            if (value != null) {
                                if (value is String) {
                                    d8.k_2.N(1, key)
                                    metadataModifier.a.put(key, o8.i0_2(1, value))
                                } else if (value is Int) {
                                    d8.k_2.N(2, key)
                                    metadataModifier.a.put(key, o8.i0_2(2, value))
                                } else if (value is Double) {
                                    d8.k_2.N(3, key)
                                    metadataModifier.a.put(key, o8.i0_2(3, value))
                                }
                            }
                        }
                        1 -> {
                            val text = metadata.c(key)
                            d8.k_2.N(1, key)
                            metadataModifier.a.put(key, o8.i0_2(1, text))
                        }
                        2 -> {
                            d8.k_2.N(2, key)
                            val number = metadata.g.getInt(key)
                            d8.k_2.N(2, key)
                            metadataModifier.a.put(key, o8.i0_2(2, number))
                        }
                        3 -> {
                            d8.k_2.N(3, key)
                            val number = metadata.g.getDouble(key)
                            d8.k_2.N(3, key)
                            metadataModifier.a.put(key, o8.i0_2(3, number))
                        }
                        4 -> {
                            d8.k_2.N(4, key)
                            val text = metadata.g.getString(key)
                            // A missing string is stored as a null value, not skipped.
                            val calendar = if (text != null) k8.a_2.a(text) else null
                            d8.k_2.N(4, key)
                            metadataModifier.a.put(key, o8.i0_2(4, calendar))
                        }
                        5 -> {
                            d8.k_2.N(5, key)
                            val number = metadata.g.getLong(key)
                            d8.k_2.N(5, key)
                            metadataModifier.a.put(key, o8.i0_2(5, number))
                        }
                    }
                }
                // b was reset to null above and is set only when metadata.f has entries.
                if (!metadata.f.isEmpty()) {
                    metadataModifier.b = metadata.f
                }
            }
        } else {
            o8.k_2.g.b("Cannot determine the item to load. Not updating MediaStatusModifier.")
        }
        statusModifier.b.a(loadRequest.k)

        // Rebuild the receiver's queue from the load request
        val queueModifier = mediaManager.a.e
        // Clears b through f first so a request with no usable queue leaves no previous queue
        // behind. g is not reset: item numbers keep rising across loads, so after 5, 6, 7 the next
        // load starts at 8.
        queueModifier.b = null
        queueModifier.c = null
        queueModifier.d = null
        queueModifier.e = null
        queueModifier.f = null
        val queue = loadRequest.g
        val loadedInfo = loadRequest.f
        val items = queue?.l?.let { Collections.unmodifiableList(it) }
        if (queue != null && items != null) {
            val startIndex = queue.m
            // With an invalid start index only a log is written, and the queue stays cleared.
            if (startIndex < 0) {
                o8.i_2.h.b("Invalid startIndex: $startIndex")
            } else if (startIndex >= items.size) {
                o8.i_2.h.b("Invalid number of items")
            } else {
                queueModifier.e = ArrayList(items)
                queueModifier.d = queue.k
                queueModifier.b = queue
                for (item in items) {
                    (item as d8.n_2).o.`this$0`.g = queueModifier.g++
                }
                queueModifier.c = (items[queue.m] as d8.n_2).g
            }
        } else if (loadedInfo != null) {
            val singleItem = ArrayList<d8.n_2>()
            queueModifier.e = singleItem
            val builder = d8.n_2.a_2(loadedInfo)
            builder.a.o.`this$0`.g = queueModifier.g++
            singleItem.add(builder.a())
            queueModifier.c = (queueModifier.e.get(0) as d8.n_2).g
        } else {
            o8.i_2.h.b("The load request does not has MediaInfo or queue items, the queue will be empty")
        }
    }
}
