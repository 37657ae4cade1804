/*
 * Turns ExoPlayer player and analytics callbacks into PlayerEvent values and hands each one to
 * reportEvent, which launches handleEvent on the events dispatcher; handleEvent caches state
 * events and passes every event on. Timeline changes publish ad cue points and, for
 * server-stitched ad streams, build per-window start offsets that snapshot adds to the player
 * position. Each load callback works on one SourceLoadingInfo per load task, kept under the task
 * id in the TrackSelectionHolder cache from start until completion. A Timer created on STATE_READY
 * and dropped on ended or idle schedules PositionUpdateTask every 200 ms. Media item transitions
 * can rewrite the ad configuration of the matching playlist item through the
 * PlaybackOptionsHandler.
 */
package app.player.events

import android.net.Uri
import app.coroutines.AppCoroutineDispatchers
import app.playback.PlayerEventCache as EventCache
import app.playback.EventsCoroutineDispatchers
import playback2.PlaybackData
import app.playback2.PlaybackOptionsHandler
import app.player.exo.ExoAssetSession
import app.player.exo.PlaybackGate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.text.CueGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.FrameFormatInfo
import media.SourceLoadingInfo
import media.playback.events.PlayerErrorParameters
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvent.PlayerState
import player.config.AdsConfigProvider
import player.config.isAdCounterEnabled
import player.state.AdInfoData
import player.tracks.TrackSelectionHolder
import java.io.IOException
import java.util.Timer
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds

/**
 * Acts as Player.Listener, AnalyticsListener and EventSource of PlayerEvent at once, so one
 * instance receives raw player callbacks and exposes the resulting event stream.
 */
class ExoEventListener(
    private val player: ExoPlayer,
    private val eventCache: EventCache,
    val playerScope: CoroutineScope,
    private val adCuePointsUpdates: FloatListEventSource,
    private val adDisplayOptions: dagger.Lazy<AdsConfigProvider>,
    val coroutineDispatchers: AppCoroutineDispatchers,
    val eventsCoroutineDispatchers: EventsCoroutineDispatchers,
    private val drmConfiguration: PlaybackGate,
    private val dynamicAdHandler: PlaybackOptionsHandler,
    private val bandwidthMetricParser: TrackSelectionHolder,
    private val assetRegister: ExoAssetSession

) : Player.Listener, EventSource<PlayerEvent>, AnalyticsListener {

    /**
     * Latest downstream bitrates as reported by Format.bitrate, kept separately so
     * onDownstreamFormatChanged can sum video and audio when only one of them changes.
     */
    private var videoOffset = 0
    private var audioOffset = 0
    /**
     * Non-null only between a READY state and the next ENDED or IDLE; each READY cancels the
     * previous timer before creating a new one, so at most one timer is scheduled.
     */
    internal var positionTimer: Timer? = null
    /**
     * Filled in place by Timeline.getPeriod and shared by several methods, so its contents are
     * whatever the most recent caller wrote.
     */
    private val reusablePeriod = Timeline.Period()
    /**
     * Window index to start time in ms across the stitched stream; empty unless the last non-empty
     * timeline had a DAI session and was not live.
     */
    private var periodStartPositions = emptyMap<Int, Long>()
    /**
     * Only onTimelineChanged fills this, and snapshot later reads windowStartTimeMs from it, so
     * positions use the window 0 seen by the last timeline change.
     */
    private val reusableWindow = Timeline.Window()

    /**
     * Registration runs in a main-dispatcher coroutine, so no callback arrives until that
     * coroutine has run, even though construction has finished.
     */
    init {
        playerScope.launch(coroutineDispatchers.mainDispatcher) {
            player.addListener(this@ExoEventListener)
            player.addAnalyticsListener(this@ExoEventListener)
        }
    }

    override val eventFlow: kotlinx.coroutines.flow.MutableSharedFlow<PlayerEvent> = flowWithDefault(PlayerState.Idle)

    /**
     * Only onCues forwards to these handlers, in insertion order; adding or removing a handler
     * while onCues iterates would throw ConcurrentModificationException.
     */
    val listeners = LinkedHashSet<PlayerEventHandler>()

    /**
     * Empty timelines are ignored, so the previous window, offsets and cue points stay in effect.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        if (timeline.isEmpty) return

        timeline.getWindow(0, reusableWindow)
        // The period is read at the current media item index; the cue point branch without a
        // session reuses exactly this period.
        timeline.getPeriod(player.currentMediaItemIndex, reusablePeriod, false)

        val live = reusableWindow.isLive()
        val start = reusableWindow.windowStartTimeMs
        val duration = reusableWindow.durationMs
        val timelineChanged = PlayerEvent.VideoTimelineChanged(live, start, duration)
        reportEvent(timelineChanged)
        // Cached so later readers can get the last timeline without waiting for the next change.
        eventCache.put(PlayerEvent.VideoTimelineChanged, timelineChanged)

        // Looked up by the media id of window 0; a null session selects the non-stitched handling
        // for both cue points and offsets.
        val assetK = assetRegister.findSession(reusableWindow.mediaItem.mediaId)
        val session = assetK?.daiAssetSession

        // Cue points are recomputed and published only when isAdsHidden is false.
        if (!adDisplayOptions.get().isAdsHidden()) {
            // Ad cue points in seconds
            val adCuePointsSecondsList =
                if (session != null) {
                    session.getAdBreaks().mapNotNull { withStateTime ->
                        withStateTime.start.takeIf { withStateTime.active }
                    }
                    (0 until timeline.windowCount).mapNotNull { index ->
                        timeline.getPeriod(index, reusablePeriod, false)
                        // For each window index, the period at that index counts only if its first
                        // ad group holds at least one ad.
                        val period = reusablePeriod.takeIf {
                            it.adGroupCount > 0 && it.getAdCountInAdGroup(0) > 0
                        }
                        val adState = period?.getAdState(0, 0)
                        // Unavailable, available and error states all keep a cue point; only ads
                        // already played or skipped are left out.
                        if (adState != null && adState != AdPlaybackState.AD_STATE_PLAYED && adState != AdPlaybackState.AD_STATE_SKIPPED) {
                            // The cue point is the period's offset in its window in whole seconds,
                            // e.g. 125400 ms gives 125.0; toSet().toList() then drops repeats
                            // while keeping first-seen order.
                            reusablePeriod.positionInWindowMs.milliseconds.inWholeSeconds.toFloat()
                        } else {
                            null
                        }
                    }.toSet().toList()
                } else {
                    (0 until reusablePeriod.adGroupCount).map {
                        // One entry per ad group of the period read for the current media item.
                        reusablePeriod.getAdGroupTimeUs(it).nanoseconds.inWholeMilliseconds.toFloat()
                    }
                }
            // Publication runs in a new coroutine in playerScope, so this callback returns before
            // subscribers see the list.
            playerScope.launch { adCuePointsUpdates.dataChanged(adCuePointsSecondsList) }
        }
        // Live streams get no offsets even with a session, so snapshot leaves their positions
        // unchanged.
        val isServerStitchedAds = !reusableWindow.isLive() && session != null

        if (isServerStitchedAds) {
            var contentPosition = 0L
            // Each window maps to the running total before it, and the total then grows by the
            // duration of that window's first ad, if any. With windows ad 30 s, content, ad 15 s,
            // content the map is {0: 0, 1: 30000, 2: 30000, 3: 45000}.
            periodStartPositions = (0 until timeline.windowCount).associateWith { index ->
                val currentPosition = contentPosition

                timeline.getPeriod(index, reusablePeriod)

                contentPosition = if (reusablePeriod.adGroupCount > 0 && reusablePeriod.getAdCountInAdGroup(0) > 0) {
                    // Ad durations come in microseconds and are converted to ms before being added
                    // to the running total.
                    reusablePeriod.getAdDurationUs(0, 0).microseconds.inWholeMilliseconds + currentPosition
                } else {
                    currentPosition
                }
                currentPosition
            }
        } else {
            periodStartPositions = emptyMap()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // A fresh snapshot is taken for the error, which can also update the cached position.
        reportEvent(PlayerEvent.InternalError(error, PlayerErrorParameters(drmConfiguration.allowPlayback, snapshot())))
    }

    /**
     * Fires on play/pause toggles as well as state changes, so every READY report restarts the
     * position timer.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                reportEvent(
                    if (playWhenReady) {
                        // Only Playing carries a position snapshot; Paused carries just the ad
                        // flag.
                        PlayerState.Playing(player.isPlayingAd, snapshot())
                    } else {
                        PlayerState.Paused(player.isPlayingAd)
                    }
                )
                positionTimer?.cancel()
                // Timer(false) runs on a non-daemon thread; delay 0 and period 200 ms give a first
                // tick at once, then about five per second.
                positionTimer = Timer(false).apply {
                    scheduleAtFixedRate(PositionUpdateTask(this@ExoEventListener), 0, 200L)
                }
            }

            // Buffering leaves the timer running, so position updates continue while rebuffering
            // after READY.
            Player.STATE_BUFFERING -> {
                reportEvent(PlayerState.Buffering(player.isPlayingAd, player.playWhenReady))
            }

            Player.STATE_ENDED -> {
                // A cancelled Timer cannot take new tasks, so it is nulled and the next READY
                // builds a new one.
                positionTimer?.cancel()
                positionTimer = null
                reportEvent(PlayerState.Ended)
            }

            Player.STATE_IDLE -> {
                positionTimer?.cancel()
                positionTimer = null
                reportEvent(PlayerState.Idle)
            }
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            // Seeks publish a position at once instead of waiting for the next timer tick, but
            // only if it passes isPositionEventValid.
            snapshot().takeIf { isPositionEventValid(it) }?.let(::reportEvent)
        }
        // Handles only an automatic move from an ad into content while a stream is registered.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && assetRegister.stream != null && oldPosition.adIndexInAdGroup != C.INDEX_UNSET && newPosition.adIndexInAdGroup == C.INDEX_UNSET) {
            l40.a_2.a.a("onPositionDiscontinuity - from ad (${oldPosition.positionMs}) to content (${newPosition.positionMs})")

            // Read into a local to get a stable non-null reference for the rest of the block.
            val stream = assetRegister.stream
            if (stream != null) {
                // Running position compared against item uids; each non-matching item adds its
                // adDuration. With content position 60000, an inactive item with adDuration 10000
                // moves it to 70000, so a following active item with uid 70000 matches.
                var timeFromStart = newPosition.contentPositionMs

                val list = stream.items
                var activeItemUpdated = false
                if (list != null) {
                    val updatedList = list.map { item ->
                        when {
                            // A matched item is marked as played, switched inactive and does not
                            // add its own duration.
                            item.active && item.uid == timeFromStart -> {
                                activeItemUpdated = true
                                item.copy(
                                    state = item.state.withPlayedAd(0, 0),
                                    active = false
                                )
                            }

                            else -> {
                                timeFromStart += item.adDuration
                                item
                            }
                        }
                    }
                    // The stream is only updated when some item changed.
                    if (activeItemUpdated) {
                        stream.setItems(updatedList)
                    }
                }
            }
        }
    }

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format) {
        // Format fields are passed through as given, including Format.NO_VALUE for unknown values.
        reportEvent(
            PlayerEvent.RenditionChanged(
                bitrate = format.bitrate,
                frameRate = format.frameRate,
                sourceWidth = format.width,
                sourceHeight = format.height,
                mimeType = format.sampleMimeType
            )
        )
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        // Zero counts produce no event.
        if (droppedFrames > 0) reportEvent(PlayerEvent.DroppedFrames(droppedFrames))
    }

    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        val trackSelection = bandwidthMetricParser
        val id = loadEventInfo.loadTaskId
        val uri = loadEventInfo.uri

        // Loads with no media period id count as not ad.
        val isAdsMedia = eventTime.mediaPeriodId?.isAd() == true
        val mediaType = mediaLoadData.trackFormat?.sampleMimeType ?: ""
        // Init segments and manifests become video_init or audio_init by the sample MIME type,
        // otherwise manifest; e.g. a manifest with no track format gives "". so manifest. Media
        // chunks are media, and other data types get null.
        val requestType = when (mediaLoadData.dataType) {
            C.DATA_TYPE_MEDIA_INITIALIZATION -> {
                if (mediaType.contains("video")) {
                    "video_init"
                } else {
                    if (mediaType.contains("audio")) {
                        "audio_init"
                    }else{
                        "manifest"
                    }
                }
            }

            C.DATA_TYPE_MEDIA -> "media"
            C.DATA_TYPE_MANIFEST -> if (mediaType.contains("video")) {
                "video_init"
            } else {
                if (mediaType.contains("audio")) {
                    "audio_init"
                }else{
                    "manifest"
                }
            }

            else -> null
        }
        // Wall-clock start time, later paired with requestResponseEnd set on completion, error or
        // cancel.
        val requestStart = System.currentTimeMillis()
        val mediaStart = mediaLoadData.mediaStartTimeMs

        // Non-positive sizes, such as Format.NO_VALUE, become null.
        val width = mediaLoadData.trackFormat?.width?.takeIf { it > 0 }
        val height = mediaLoadData.trackFormat?.height?.takeIf { it > 0 }
        // Duration is only known for media chunks: end minus start in ms, e.g. 12000 - 8000 =
        // 4000.
        val mediaDuration = mediaLoadData.takeIf { it.dataType == C.DATA_TYPE_MEDIA }?.let {
            it.mediaEndTimeMs - it.mediaStartTimeMs
        }

        val info = SourceLoadingInfo(
            uri = uri,
            requestType = requestType,
            isAd = isAdsMedia,
            requestStart = requestStart,
            mediaDuration = mediaDuration,
            mediaStart = mediaStart,
            trackWidth = width,
            trackHeight = height,
        )
        // Stored under the load task id so the completion, error and cancel callbacks find this
        // same object.
        trackSelection.cache[id] = info
        reportEvent(PlayerEvent.SourceLoadStarted(info))
    }

    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        val trackSelection = bandwidthMetricParser
        val id = loadEventInfo.loadTaskId
        val uri = loadEventInfo.uri
        val bytesLoaded = loadEventInfo.bytesLoaded
        val headers = loadEventInfo.responseHeaders
        val format = mediaLoadData.trackFormat

        // Removing the entry ends its life in the cache; a completion with no cached start reports
        // nothing.
        val info = trackSelection.cache.remove(id) as SourceLoadingInfo?
        info?.apply {
            sourceUri = uri
            requestResponseEnd = System.currentTimeMillis()
            requestBytesLoaded = bytesLoaded
            format?.let {
                labeledBitrate = it.bitrate
                if (format.containerMimeType?.contains("video") == true) {
                    // Ad loads use the VideoTrackSet and non-ad loads the AudioTrackSet, matching
                    // what onTracksChanged stores for each case; a mismatch leaves renditions
                    // unset.
                    val selectedTrackSet =
                        trackSelection.trackSet.takeIf { it is TrackSelectionHolder.TrackGroupSet.VideoTrackSet && isAd }
                            ?: trackSelection.trackSet.takeIf {
                                it is TrackSelectionHolder.TrackGroupSet.AudioTrackSet && !isAd
                            }
                    selectedTrackSet?.let {
                        info.renditionList = it.formats
                        // The level is the index of the loaded format's id inside the first group
                        // that contains it; with formats "1", "2", "3", id "2" gives 1.
                        info.requestCurrentLevel = it.trackGroups.mapNotNull { groupInfo ->
                            (0 until groupInfo.mediaTrackGroup.length).firstOrNull { trackGroupIndex ->
                                format.id == groupInfo.mediaTrackGroup.getFormat(trackGroupIndex).id
                            }
                        }.firstOrNull()
                    }
                }
            }
            // Only allowed header names are kept; several values are joined, e.g. ["a", "b"] gives
            // "a, b", and an empty list gives "".
            requestResponseHeaders = headers.filterKeys { it in trackSelection.allowedHeaders }.mapValues {
                if (it.value.size > 1) it.value.joinToString(", ") else it.value.firstOrNull() ?: ""
            }
        }
        info?.let {
            reportEvent(PlayerEvent.SourceLoaded(it))
        }
    }

    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        val trackSelection = bandwidthMetricParser
        val id = loadEventInfo.loadTaskId
        val uri = loadEventInfo.uri
        // Reads the cached info without removing it, and builds one from the URI when no start was
        // recorded.
        val info = trackSelection.cache[id] as SourceLoadingInfo? ?: SourceLoadingInfo(uri)
        info.apply {
            sourceUri = uri
            requestError = error
            requestResponseEnd = System.currentTimeMillis()
        }
        reportEvent(PlayerEvent.SourceLoadError(info))
    }

    override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        val trackSelection = bandwidthMetricParser
        val id = loadEventInfo.loadTaskId
        val uri = loadEventInfo.uri
        // The entry stays cached and the cancel reason is the same fixed text for every cancel.
        val info = trackSelection.cache[id] as SourceLoadingInfo? ?: SourceLoadingInfo(uri)
        info.apply {
            sourceUri = uri
            requestCancelReason = "FragLoadEmergencyAborted"
            requestResponseEnd = System.currentTimeMillis()
        }
        reportEvent(PlayerEvent.SourceLoadCanceled(info))
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracksInfo: Tracks) {
        // Non-ad periods, including a missing period id, store an AudioTrackSet and ad periods a
        // VideoTrackSet; onLoadCompleted picks the set by these types.
        if (eventTime.mediaPeriodId?.isAd() != true) {
            bandwidthMetricParser.trackSet = TrackSelectionHolder.TrackGroupSet.AudioTrackSet(tracksInfo.groups.toList())
        } else {
            bandwidthMetricParser.trackSet = TrackSelectionHolder.TrackGroupSet.VideoTrackSet(tracksInfo.groups.toList())
        }
    }

    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        when (mediaLoadData.trackType) {
            // A default track type resets the audio part, so the sum is just this format's
            // bitrate.
            C.TRACK_TYPE_DEFAULT -> {
                videoOffset = mediaLoadData.trackFormat?.bitrate ?: 0
                audioOffset = 0
            }

            C.TRACK_TYPE_AUDIO -> {
                audioOffset = mediaLoadData.trackFormat?.bitrate ?: 0
            }

            C.TRACK_TYPE_VIDEO -> {
                videoOffset = mediaLoadData.trackFormat?.bitrate ?: 0
            }
        }

        val frameRate = mediaLoadData.trackFormat?.frameRate?.toInt() ?: 0
        // Summed bitrate in whole thousands, e.g. 2500000 + 128000 gives 2628; other track types
        // leave both parts unchanged but still emit an event.
        val calculatedBandwidth = (videoOffset + audioOffset) / 1000
        reportEvent(PlayerEvent.FormatChanged(FrameFormatInfo(calculatedBandwidth, frameRate)))
    }

    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {
        val info = PlayerEvent.VideoSizeChanged(width, height)
        reportEvent(info)
        // Cached so the last surface size is available without waiting for the next change.
        eventCache.put(PlayerEvent.VideoSizeChanged, info)
    }

    override fun onCues(cueGroup: CueGroup) {
        // Cues go only to these handlers, never to the event flow.
        for (listener in listeners) listener.onEvent(cueGroup.cues)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val hasAdConfigs = dynamicAdHandler.hasAdOptions

        // Playlist-changed transitions are skipped, which includes those caused by the
        // setMediaItems call below.
        if (hasAdConfigs && mediaItem != null && reason != Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) {
            val isWaterfallEnabled = dynamicAdHandler.playbackOptions.isAdCounterEnabled
            val wrapperHasNoVast = (mediaItem.localConfiguration?.adsConfiguration?.adTagUri == null)

            // Rewrites only when they disagree with the item: enabled without a tag gets one,
            // disabled with a tag loses it; the other two cases leave the playlist alone.
            if (isWaterfallEnabled == wrapperHasNoVast) {
                var itemsUpdated = false

                // runCatching turns a failed read into null, which filterNotNull later drops; only
                // the item equal to the new media item is rebuilt.
                val playlist = (0 until dynamicAdHandler.player.mediaItemCount).map { index ->
                    val currentItem = runCatching { dynamicAdHandler.player.getMediaItemAt(index) }.getOrNull()

                    if (currentItem != null && currentItem == mediaItem) {
                        val newConfig = if (isWaterfallEnabled) {
                            when (val generic = currentItem.localConfiguration?.tag) {
                                is PlaybackData -> {
                                    // Uses the first AdInfoData with a tag; without one newConfig
                                    // stays null and the item is kept as is.
                                    generic.extra.filterIsInstance<AdInfoData>().firstOrNull()?.adTagUri?.let { vastTag ->
                                        mediaItem.buildUpon().setAdsConfiguration(
                                            Uri.parse(vastTag)?.let { MediaItem.AdsConfiguration.Builder(it).build() }
                                        ).build()
                                    }
                                }

                                else -> null
                            }
                        } else {
                            mediaItem.buildUpon().setAdsConfiguration(null).build()
                        }

                        if (newConfig != null) {
                            itemsUpdated = true
                            newConfig
                        } else {
                            currentItem
                        }
                    } else {
                        currentItem
                    }
                }

                if (itemsUpdated) {
                    // resetPosition false keeps the current item and position while the list is
                    // replaced.
                    dynamicAdHandler.player.setMediaItems(playlist.filterNotNull(), false)
                }
            }
            // Any earlier job is cancelled before being replaced, so only one is tracked.
            dynamicAdHandler.incrementJob?.cancel()

            dynamicAdHandler.incrementJob = dynamicAdHandler.playerScope.launch {
            }
        }
    }

    /**
     * Builds a position from current player values and caches it when valid, so every caller,
     * timer or seek, also refreshes the cache.
     */
    fun snapshot(): PlayerEvent.Position {
        val currentWindowIndex = player.currentMediaItemIndex
        var showTime = player.currentPosition

        // Offsets only apply for indexes 1 up to the map size; index 0 always starts at 0 anyway.
        if (periodStartPositions.isNotEmpty() && currentWindowIndex > 0 && currentWindowIndex < periodStartPositions.size) {
            // During an ad the period's offset in its window is added as well. Example: index 2,
            // no ad, start 30000, currentPosition 5000 gives playbackPosition 35000.
            val clipOffset = if (player.isPlayingAd) {
                player.currentTimeline.getPeriod(player.currentMediaItemIndex, reusablePeriod)
                reusablePeriod.positionInWindowMs
            } else {
                0L
            }

            val startOfTheClip = periodStartPositions[currentWindowIndex] ?: 0L
            val offset = clipOffset + startOfTheClip

            showTime = player.currentPosition + offset
        }

        val duration = player.duration
        val buffered = player.totalBufferedDuration
        val playbackState = player.playbackState
        // Uses the window start recorded by the last onTimelineChanged, not a fresh read of the
        // timeline.
        val timeFromStart = reusableWindow.windowStartTimeMs + player.currentPosition
        val isPlaying = player.isPlaying
        val isPlayingAd = player.isPlayingAd
        val contentTime = player.contentPosition
        val contentDuration = player.contentDuration
        val contentBuffered = player.contentBufferedPosition
        val position = player.currentPosition

        val event = PlayerEvent.Position(
            duration = duration,
            playbackPosition = showTime,
            bufferPosition = buffered,
            segmentPosition = playbackState,
            livePositionTimestamp = timeFromStart,
            playing = isPlaying,
            isAd = isPlayingAd,
            contentPosition = contentTime,
            contentDuration = contentDuration,
            contentBufferedPosition = contentBuffered,
            currentSegmentPosition = position
        )

        if (isPositionEventValid(event)) eventCache.put(PlayerEvent.Position, event)

        return event
    }

    /**
     * Computed on each access, so each read takes a new snapshot.
     */
    private val errorInfo: PlayerErrorParameters
        get() = PlayerErrorParameters(drmConfiguration.allowPlayback, snapshot())

    suspend fun handleEvent(event: PlayerEvent) {
        // State events are cached before being passed on, so readers of the cache see the latest
        // state.
        if (event is PlayerState) eventCache.put(PlayerState, event)
        super.dataChanged(event)
    }

    fun unhandled(error: Throwable) {
        // The error info snapshot is taken in a Main coroutine; reportEvent then hops to the
        // events dispatcher.
        playerScope.launch(Dispatchers.Main) {
            reportEvent(PlayerEvent.UnhandledError(error, errorInfo))
        }
    }

    fun reportEvent(event: PlayerEvent) {
        // Returns at once; each event runs in its own coroutine, so delivery order follows how
        // that dispatcher runs them.
        playerScope.launch(eventsCoroutineDispatchers.events) { handleEvent(event) }
    }

    override suspend fun dataChanged(value: PlayerEvent) {
        // Values sent through the EventSource interface take the same caching path as events from
        // callbacks.
        handleEvent(value)
    }

    fun isPositionEventValid(it: PlayerEvent.Position): Boolean {
        // Valid when the duration is known or the live timestamp is positive; before preparation,
        // duration C.TIME_UNSET and a timestamp of 0 or less make it invalid.
        return it.duration != C.TIME_UNSET || it.livePositionTimestamp > 0L
    }
}
