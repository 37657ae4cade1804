/*
 * Copies the local player's state into the Cast receiver's media status. Ad break positions, ad
 * start and end, the live window and subtitle tracks are each written into the MediaManager's
 * status modifier and then broadcast. Each handler overwrites only the status fields it owns.
 * While the coroutine of fetchSubtitles stays suspended, a command callback that filters seeks is
 * installed.
 */
package app.media

import app.glide.generated.StringFormatter
import com.google.android.gms.cast.AdBreakInfo
import com.google.android.gms.cast.AdBreakStatus
import com.google.android.gms.cast.MediaLiveSeekableRange
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaCommandCallback
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.android.gms.cast.tv.media.SeekRequestData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.suspendCancellableCoroutine
import media.playback.events.AdEvent2
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import java.util.Locale
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TvCastReceiver(private val strings: StringFormatter) {
    /**
     * Every handler shares this. Status edits reach senders only when broadcastMediaStatus runs,
     * which each handler calls after writing.
     */
    internal val mediaManager: MediaManager = CastReceiverContext.getInstance().mediaManager

    internal fun handleAds(raw: List<Number>) {
        // Ad break positions arrive in seconds.
        val adBreaks = raw.map { position ->
            val positionSeconds = position.toFloat()
            // The position is cut down to whole seconds before conversion, but the id keeps the
            // float text. For example, 12.7 becomes 12000 ms with id "12.7", and every break gets
            // the same default duration.
            AdBreakInfo(
                positionSeconds.toLong().toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
                positionSeconds.toString(),
                AD_DEFAULT_DURATION,
                false,
                null,
                false,
                false,
            )
        }
        // If mediaManager.a.d.a is null the breaks are not stored, but mediaManager.broadcastMediaStatus() still
        // runs.
        mediaManager.mediaStatusModifier.mediaInfoModifier?.adBreaks = adBreaks
        mediaManager.broadcastMediaStatus()
    }

    internal fun handleAdState(event: AdEvent2) {
        when(event) {
            is AdEvent2.AdStarted -> {
                // A missing ad info or tag URI still sets a status, with an empty break id.
                val breakId = event.adInfo?.adTagUri.orEmpty()

                mediaManager.mediaStatusModifier.adBreakStatus = AdBreakStatus(0L, 0L, -1L, breakId, null)
                mediaManager.broadcastMediaStatus()
            }
            is AdEvent2.AdCompleted -> {
                // Clearing the status ends the break for senders. Other ad events leave the status
                // as it is.
                mediaManager.mediaStatusModifier.adBreakStatus = null
                mediaManager.broadcastMediaStatus()
            }
            else -> {}
        }
    }

    internal fun handleLiveSeekableRange(event: PlayerEvent.VideoTimelineChanged) {
        // Only live timelines with a positive window start update the status. Non-live timelines
        // and a zero start are ignored.
        if(event.live && event.windowStartTimeMs > 0) {
            val logger = l40.a_2.a
            logger.n(TAG)
            logger.a("timeline changed: ${event.windowStartTimeMs}, duration: ${event.windowDurationMs}")
            mediaManager.mediaStatusModifier.mediaInfoModifier?.apply {
                streamType = 2
                startAbsoluteTime = event.windowStartTimeMs
                streamDuration = event.windowDurationMs
            }

            mediaManager.mediaStatusModifier.apply {
                // The range is measured within the window, from 0 to its duration, so a 60000 ms
                // window gives 0..60000. The update time is the wall clock at this moment.
                liveSeekableRange = MediaLiveSeekableRange(0L, event.windowDurationMs, true, false)
                liveSeekableRangeUpdateTime = System.currentTimeMillis()
            }
            mediaManager.broadcastMediaStatus()
        }
    }

    internal fun handleSubtitles(playerSession: VideoPlayer, subtitles: PlayerEvent.SubtitleTracksChanged) {
        // With no media info modifier or an empty track list, nothing is changed or broadcast, and
        // the earlier tracks stay.
        val mediaInfo = mediaManager.mediaStatusModifier.mediaInfoModifier ?: return
        if(subtitles.tracks.isEmpty()) return
        // Track ids are list indexes, so the active id below is computed against this same list. A
        // track tagged "no" gets a localized label that depends on whether playback is live. Other
        // tags get the locale's display name, and a null tag gets an empty label.
        mediaInfo.mediaTracks = subtitles.tracks.mapIndexed { idx, track ->
            val subtitleText = if(track.language == "no") {
                val playbackInfo = (playerSession.events.playbackEvents.value as PlaybackDataEvent).currentActive?.playbackInfo
                if(playbackInfo?.live == true)
                    strings.formatString(no.amedia.direktesport.R.string.player_subtitles_live_language_no)
                else
                    strings.formatString(no.amedia.direktesport.R.string.player_subtitles_language_no)
            } else if (track.language != null) { Locale.forLanguageTag(track.language!!).displayName } else { "" }
            MediaTrack(
                idx.toLong(),
                MediaTrack.TYPE_TEXT,
                null,
                null,
                subtitleText,
                track.language,
                MediaTrack.SUBTYPE_NONE,
                null,
                null,
            )
        }

        // If no track is selected, the active track ids are cleared.
        val selectedText = playerSession.tracks.selectedTrack
        val activeTracks = selectedText?.let { track ->
            longArrayOf(subtitles.tracks.indexOf(track).toLong())
        }
        mediaManager.mediaStatusModifier.activeTrackIds = activeTracks
        mediaManager.broadcastMediaStatus()
    }

    class AdsAwareMediaLoader(
        private val playerSession: VideoPlayer,
        private val mediaManager: MediaManager,
    ) : MediaCommandCallback() {

        /**
         * Uses the last cached timeline event. On a live stream, a seek past the window duration,
         * such as 90000 ms into a 60000 ms window, gets an already finished task and skips the
         * default handling.
         */
        override fun onSeek(senderId: String?, requestData: SeekRequestData): Task<Void> {
            playerSession.apply {
                val timeline = events.eventCache.get(PlayerEvent.VideoTimelineChanged) as PlayerEvent.VideoTimelineChanged?
                val position = requestData.currentTime
                if(
                    timeline != null &&
                    timeline.live &&
                    position != null &&
                    position > timeline.windowDurationMs
                ) {
                    isReady
                    return Tasks.forResult(null)
                }
                return super.onSeek(senderId, requestData)
            }
        }
    }

    /**
     * Never resumes. It installs AdsAwareMediaLoader and suspends until cancelled, then puts a new
     * MediaCommandCallback back.
     */
    internal suspend fun fetchSubtitles(playerSession: VideoPlayer) = suspendCancellableCoroutine<Unit> { cont ->
        mediaManager.apply {
            setMediaCommandCallback(AdsAwareMediaLoader(playerSession, mediaManager))
        }
        // On cancellation, a fresh default callback is put back, so this player session stops
        // getting seek commands once the caller's scope ends.
        cont.invokeOnCancellation {
            mediaManager.apply {
                setMediaCommandCallback(MediaCommandCallback())
            }
        }
    }

    companion object {
        const val TAG = "TvCastReceiver"

        /**
         * 5000 ms, given to every ad break that handleAds builds.
         */
        private val AD_DEFAULT_DURATION = 5.seconds.inWholeMilliseconds
    }
}
