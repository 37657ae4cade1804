/*
 * Turns player and ad events into analytics output. Two flows are collected in a caller-supplied
 * scope, and each emission goes to processAdEvent or processPlaybackEvent. Those methods move the
 * shared PlaybackState in the state field and update the PlayerSnapshot. They also write fields on
 * muxStats and send built events through eventDispatcher. Ad handling reads the player state that
 * playback handling last stored, so the two paths depend on each other's order of arrival.
 */
package app.analytics

import android.view.Surface
import ads.PlaybackError as AdError
import androidx.activity.m_2
import app.context2.DeviceInfo
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import media.playback.events.AdEvent2 as AdEvent
import media.playback.events.PlayerEvent as PlaybackEvent
import media.playback.events.PlayerEvents
import media.playback.events.PlayerHost

/**
 * The flows, snapshot, stats object and dispatcher come from the caller; the tracker holds no flow
 * subscriptions until adEvents or playbackEvents is called.
 */
class PlayerEventTracker(
    internal val playerEvents: PlayerEvents,
    internal val muxCoroutineScope: CoroutineScope,
    internal val muxPlayerData: PlayerSnapshot,
    private val playerApi: PlayerHost,
    private val muxStats: bf.f,
    private val eventDispatcher: MuxEventDispatcher,
    internal val deviceInfo: DeviceInfo
) {

    /**
     * Starts pending, and every transition returns the next state, which replaces this field; in
     * this class only processAdEvent and processPlaybackEvent assign it.
     */
    internal var state: PlaybackState = PlaybackState.PendingState(eventDispatcher)

    /**
     * launchIn returns a Job that is not kept, so the collection ends only when the given scope is
     * cancelled; events are handled one at a time in emission order.
     */
    internal fun adEvents(scope: CoroutineScope, playerEvents: PlayerEvents) {
        playerEvents.adEvents
            .onEach { processAdEvent(it) }
            .launchIn(scope)
    }

    /**
     * Feeds the audioEvents flow into processPlaybackEvent, with the same scope-bound lifetime as
     * adEvents.
     */
    internal fun playbackEvents(scope: CoroutineScope, playerEvents: PlayerEvents) {
        playerEvents.audioEvents
            .onEach { processPlaybackEvent(it) }
            .launchIn(scope)
    }

    /**
     * Every branch yields a state; the error and media-URL branches only dispatch events and
     * return the current state unchanged.
     */
    internal fun processAdEvent(event: AdEvent) {
        // The resume branch flushes with whether the last PlayerState stored by
        // processPlaybackEvent was Playing, so a resume seen before any player state passes false.
        state = when (event) {
            is AdEvent.AdStarted -> state.play(event.adInfo)
            is AdEvent.PlaybackResumeAfterAd -> state.flush(muxPlayerData.playerState is PlaybackEvent.PlayerState.Playing)
            is AdEvent.AdPaused -> state.pause(event.adInfo)
            is AdEvent.AdQuartile -> state.sendEvent(event.adInfo, event.quartileIndex)
            is AdEvent.PlaybackPauseBeforeAd -> state.newSession(event.adInfo)
            is AdEvent.AdCompleted -> state.reset(event.adInfo)
            is AdEvent.AdSkipped -> state.end(event.adInfo)
            is AdEvent.AdError -> {
                // Handled ad failures are not reported
                if ((event.error as? AdError.Load)?.emptyTag != true) {
                    // A non-Load error makes the safe cast null, and null != true, so it is
                    // reported; only a Load error whose emptyTag is true is skipped.
                    val adErrorEvent = xe.d_2(null)
                    val eventData = m_2.J(null)
                    // Copies the ad and view data onto the event before it is dispatched.
                    adErrorEvent.o = eventData.adData
                    adErrorEvent.m = eventData.viewData
                    eventDispatcher.dispatch(adErrorEvent)
                }
                state
            }
            is AdEvent.PlayAdMediaUrl -> {
                val requestEvent = xe.k_2(null)
                val adData = ye.n_2()
                // true.toString() stores the flag as the text "true".
                adData.a.x(true.toString(), "xplrd")
                event.adMediaUrl.let { adData.a.x(it, "xpladasdm") }
                requestEvent.o = adData
                eventDispatcher.dispatch(requestEvent)
                state
            }
            else -> state
        }
    }

    /**
     * Most branches only record snapshot data or dispatch; PlayerState, Ready and Released also
     * replace the state field.
     */
    internal fun processPlaybackEvent(event: PlaybackEvent) {
        when (event) {
            is PlaybackEvent.VideoSizeChanged -> setVideoSize(event.width, event.height)
            is PlaybackEvent.VideoTimelineChanged -> muxPlayerData.timeline = event
            is PlaybackEvent.PlayerState -> {
                // Stored before the transition so that a later PlaybackResumeAfterAd reads the
                // newest player state.
                muxPlayerData.playerState = event
                state = when (event) {
                    is PlaybackEvent.PlayerState.Playing -> state.playing(event.isPlayingAd)
                    is PlaybackEvent.PlayerState.Paused -> state.startBuffering()
                    is PlaybackEvent.PlayerState.Ended -> state.skipEnd()
                    is PlaybackEvent.PlayerState.Buffering -> state.skipBuffer()
                    is PlaybackEvent.PlayerState.Stopped -> state.stop()
                    else -> state
                }
            }
            is PlaybackEvent.RenditionChanged -> {
                muxPlayerData.videoInfo = event
                // The stored value is rewritten and handed back to muxStats only when a MIME type
                // is present and differs from what is stored, so a repeat of the same type changes
                // nothing.
                if (event.mimeType != null && muxStats.d.e.a("vecva") != event.mimeType) {
                    val videoData = muxStats.d
                    event.mimeType?.let { videoData.e.a.x(it, "vecva") }
                    muxStats.g(videoData)
                }
                // Dispatched on every rendition change, even when the MIME type was unchanged or
                // null.
                eventDispatcher.dispatch(xe.a0_2(null))
            }
            PlaybackEvent.Ready -> state = state.markReady()
            PlaybackEvent.Released -> state = state.release()
            is PlaybackEvent.ErrorEvent -> {
                // The player error is mapped through adBreaks, and its code and message are copied
                // onto muxStats before the log line and the calls that follow.
                val playerError = playerApi.adBreaks.toPlaybackError(event.error)
                val error = bf.e_2(playerError.code, playerError.message)
                muxStats.j = error.message
                muxStats.k = error.a
                muxStats.l = null
                // For example, code 404 with message "timeout" logs "external error (404):
                // timeout".
                af.b_2.a("MuxStats", "external error (" + Integer.toString(muxStats.k) + "): " + muxStats.j)
                muxStats.d()
                muxStats.c(xe.o_2(muxStats.e()))
            }
            is PlaybackEvent.SourceLoadEvent -> {
                // Only the three listed subtypes produce an event, and takeUnless drops it for ad
                // requests, so ad segment loads send nothing.
                val requestEvent: xe.v_2? = when (event) {
                    is PlaybackEvent.SourceLoaded -> xe.c0(null)
                    is PlaybackEvent.SourceLoadError -> xe.d0_2(null)
                    is PlaybackEvent.SourceLoadCanceled -> xe.b0_2(null)
                    else -> null
                }?.takeUnless { event.getInfo().isAd }

                if (requestEvent != null) {
                    val request = event.getInfo()
                    val bandwidthData = ye.b_2()

                    val path = request.uri.path ?: request.uri.toString()
                    bandwidthData.a.x(path, "qur")
                    request.sourceUri.host?.let { bandwidthData.a.x(it, "qhn") }
                    request.requestType?.let { bandwidthData.a.x(it, "qty") }
                    request.labeledBitrate?.let { bandwidthData.a.x(it.toString(), "qlbbi") }
                    request.requestCurrentLevel?.let { bandwidthData.a.x(it.toString(), "qcule") }
                    request.requestStart?.let { bandwidthData.a.x(it.toString(), "qst") }
                    request.requestStart?.let { bandwidthData.a.x(it.toString(), "qrpst") }
                    request.requestResponseEnd?.let { bandwidthData.a.x(it.toString(), "qrpen") }

                    // Null headers become an empty map, so an empty header object is still
                    // attached.
                    val headers = Hashtable(request.requestResponseHeaders ?: emptyMap())
                    val headersJson = g40.c_2()
                    for (name in headers.keys) {
                        headersJson.x(headers[name], name)
                    }
                    bandwidthData.a.x(headersJson, "qrphe")

                    // A null list adds no rendition entry, while an empty list still attaches an
                    // empty media array.
                    val renditions = request.renditionList?.map { rendition ->
                        val renditionData = ye.b_2.a_2()
                        renditionData.a = rendition.width
                        renditionData.b = rendition.height
                        renditionData.c = rendition.bitrate
                        renditionData
                    }
                    if (renditions != null) {
                        val mediaJson = g40.a_2()
                        val renditionsJson = g40.c_2()
                        for (rendition in renditions) {
                            val renditionJson = g40.c_2()
                            renditionJson.x(rendition.a, "width")
                            renditionJson.x(rendition.b, "height")
                            renditionJson.x(rendition.c, "bitrate")
                            renditionJson.x(rendition.d, "attrs")
                            mediaJson.put(renditionJson)
                        }
                        renditionsJson.x(mediaJson, "media")
                        bandwidthData.a.x(renditionsJson, "qrfls")
                    }

                    request.requestBytesLoaded?.let { bandwidthData.a.x(it.toString(), "qbyld") }
                    request.requestCurrentLevel?.let { bandwidthData.a.x(it.toString(), "qcule") }
                    request.mediaStart?.let { bandwidthData.a.x(it.toString(), "qmdstti") }
                    request.mediaDuration?.let { bandwidthData.a.x(it.toString(), "qmddu") }
                    request.trackHeight?.let { bandwidthData.a.x(it.toString(), "qviht") }
                    request.trackWidth?.let { bandwidthData.a.x(it.toString(), "qviwd") }
                    request.requestCancelReason?.let { bandwidthData.a.x(it, "qcb") }
                    request.requestError?.toString()?.let { bandwidthData.a.x(it, "qer") }
                    // Whenever any error is present, the same fixed code is sent, whatever kind of
                    // error it is.
                    request.requestError?.let { bandwidthData.a.x(11000.toString(), "qercd") }
                    request.requestError?.message?.let { bandwidthData.a.x(it, "qerte") }

                    // The bandwidth data is attached only after every optional field has been
                    // written.
                    requestEvent.q = bandwidthData
                    eventDispatcher.dispatch(requestEvent)
                }
            }
            is PlaybackEvent.PlaybackUrlChanged -> {
                // Reads the current value of the playback state flow; with no active item, nothing
                // is updated.
                val source = playerEvents.playbackEvents.value.currentActive?.currentItem
                if (source != null) {
                    val videoData = muxStats.d
                    source.url?.let { videoData.e.a.x(it, "vsour") }
                    source.adTechnology.trackingName?.let { videoData.g.a.x(it, "c4") }
                }
            }
            else -> Unit
        }
    }

    /**
     * Updates the stored size and the orientation only for positive dimensions; a zero or negative
     * side leaves both as they were.
     */
    fun setVideoSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return

        muxPlayerData.videoSize = Pair(width, height)

        // 1 = portrait, 2 = landscape, taken from the display rotation
        val orientation =
            when (deviceInfo.display.rotation) {
                // ROTATION_90 and ROTATION_270 fall to the else branch.
                Surface.ROTATION_0,
                Surface.ROTATION_180 -> 1

                else -> 2
            }

        // The video counts as landscape when the screen width matches the video side
        // that lies along it in the current orientation
        val nativeOrientation =
            when {
                // Rotation 90 with screenWidth 1920 and a 1920x1080 video gives 2; rotation 0 with
                // screenWidth 1080 and the same video matches the height and also gives 2; with no
                // match, the result is 1.
                orientation == 2 && deviceInfo.screenWidth == width -> 2
                orientation == 1 && deviceInfo.screenWidth == height -> 2
                else -> 1
            }

        // The derived orientation is written to muxStats on each accepted size change.
        muxStats.m = nativeOrientation
    }
}
