package app.player

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player.STATE_BUFFERING
import com.google.android.exoplayer2.Player.STATE_ENDED
import com.google.android.exoplayer2.Player.STATE_IDLE
import com.google.android.exoplayer2.Player.STATE_READY
import com.google.common.base.Joiner
import app.playback.PlaybackEventSource
import media.playback.events.PlaybackDataEvent
import media.playback.events.StreamInfoListener
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import kotlin.time.Duration.Companion.milliseconds

/**
 * Null, zero or negative bitrates all print "0 MBPS". Division is integer, so 2_500_000 gives
 * 2_500_000 / 1_000_000 = 2 → "2 MBPS", and anything under 1_000_000 also prints "0".
 */
private fun formatBitrate(bitrate: Int?) =
    (bitrate?.takeIf { it > 0 }?.div(1_000_000) ?: 0).toString() + " MBPS"

/**
 * Whole seconds truncate toward zero, so 1_999 ms gives "1s" and -1_500 ms gives "-1s".
 */
private fun formatDuration(ms: Long): String =
    (ms.milliseconds.inWholeSeconds).toString() + "s"

class PlaybackStats(
    private val session : PlaybackStatsListener?,
    private val events : PlaybackEventSource
) : StreamInfoListener {

    /**
     * Returns the size of the first video track group plus one, so a group of 3 tracks gives 4.
     * With no video group it returns 0.
     */
    override fun getBufferSize(): Int {
        var bufferSize = 0

        val tracks = events.exoPlayerData.playerInstance.currentTracks.groups

        tracks.find { it.mediaTrackGroup.type == C.TRACK_TYPE_VIDEO }?.let { trackGroup ->
            bufferSize = trackGroup.length + 1
        }
        return bufferSize
    }

    /**
     * @return the latest recorded video resolution
     */
    override fun getResolution(): String {
        val activeFormat = events.exoPlayerData.playerInstance.videoFormat
        // With no video format, both sides render as "null", giving "null x null".
        return "${activeFormat?.width} x ${activeFormat?.height}"
    }

    /**
     * @return the latest recorded video frame rate
     */
    override fun getFrameRate(): Float? {
        val activeFormat = events.exoPlayerData.playerInstance.videoFormat
        return activeFormat?.frameRate
    }

    /**
     * @return the 1-based index of the selected video track, or 0 if none is selected
     */
    override fun getHeight(): Int {
        events.exoPlayerData.playerInstance.run {
            val selectedVideo = currentTracks.groups.find { it.mediaTrackGroup.type == C.TRACK_TYPE_VIDEO }
            // Returns the position of the first selected track counted from 1. A missing group
            // iterates zero times and falls through to 0.
            0.until(selectedVideo?.length ?: 0).forEach {
                if (selectedVideo?.isTrackSelected(it) == true) {
                    return it + 1
                }
            }
            return 0
        }
    }

    /**
     * @return the bitrate of the video format
     */
    override fun getStreamType(): String {
        val activeFormat = events.exoPlayerData.playerInstance.videoFormat
        return formatBitrate(activeFormat?.bitrate)
    }

    /**
     * @return the average bitrate for the associated streams
     */
    override fun getAverageBitrate(): String {
        return formatBitrate(session?.playbackStats?.run {
            // E of 0 maps to -1 rather than dividing, and formatBitrate then prints "0 MBPS". The
            // arithmetic is Long before toInt(), so F = 500_000 and E = 8_000 give 500_000, which
            // prints "0 MBPS".
            totalBandwidthTimeMs.takeIf { it != 0L }?.let { (8_000.times(totalBandwidthBytes) / it).toInt() } ?: -1
        })
    }

    override fun getVideoCodecs(): String {
        val activeFormat = events.exoPlayerData.playerInstance.videoFormat
        return activeFormat?.codecs ?: ""
    }

    override fun getStreamHost(): String {
        // The flow value must be a PlaybackDataEvent, because `as` throws otherwise. A missing
        // item, URL or host yields "".
        return (events.playbackEvents.value as PlaybackDataEvent).currentActive?.currentItem?.url?.let { Uri.parse(it).host } ?: ""
    }

    override fun getTotalMegabytesLoaded(): String {
        // 1_048_576 is 2^20, so 3_145_728 prints "3 MB". Null or non-positive values print "0 MB".
        return (session?.playbackStats?.totalBandwidthBytes?.takeIf { it > 0L }?.div(1_048_576L) ?: 0L).toString() + " MB"
    }

    override fun getDrm(): String {
        val format = events.exoPlayerData.playerInstance.videoFormat
        val drmInitData = format?.drmInitData
        return mutableListOf<String>().apply {
            drmInitData?.let {
                // Each DRM scheme adds one label, and an unrecognised UUID is printed in full.
                // Labels join with a bare comma. No DRM data gives "".
                0.until(it.schemeDataCount).forEach { i ->
                    when (val uuid = it[i].uuid) {
                        C.COMMON_PSSH_UUID -> add("cenc")
                        C.CLEARKEY_UUID -> add("clearkey")
                        C.PLAYREADY_UUID -> add("playready")
                        C.WIDEVINE_UUID -> add("widevine")
                        C.UUID_NIL -> add("universal")
                        else -> add("unknown ($uuid)")
                    }
                }
            }
        }.run { Joiner.on(',').appendTo(StringBuilder(), this).toString() }
    }

    override fun getProtocol(): String {
        return events.exoPlayerData.playerInstance.currentMediaItem?.localConfiguration?.drmConfiguration?.scheme?.toString() ?: ""
    }

    override fun getCurrentPosition(): String {
        val currentTime =
            events.exoPlayerData.playerInstance.currentPosition.milliseconds.inWholeMilliseconds

        // The hour field only appears when it is non-zero. 3_725_000 ms gives "01:02:05" and
        // 65_000 ms gives "01:05".
        return currentTime.milliseconds.toComponents { hours, minutes, seconds, _ ->
            val stringBuilder = StringBuilder("")

            if (hours > 0) {
                stringBuilder.append(
                    hours.toString().padStart(2, '0') + ":"
                )
            }
            stringBuilder.append(minutes.toString().padStart(2, '0'))
            stringBuilder.append(":")
            stringBuilder.append(seconds.toString().padStart(2, '0'))

            stringBuilder.toString()
        }
    }


    /**
     * @return human-readable name of the current playback state
     */
    override fun getPlaybackStateName(): String {
        // Any state outside the four known constants gives "".
        return when (events.exoPlayerData.playerInstance.playbackState) {
            STATE_READY -> "STATE_READY"
            STATE_ENDED -> "STATE_ENDED"
            STATE_BUFFERING -> "STATE_BUFFERING"
            STATE_IDLE -> "STATE_IDLE"
            else -> ""
        }
    }

    /**
     * @return human-readable duration of the content buffered ahead of the position, in seconds
     */
    override fun getContentId(): String {
        // The result is not clamped, so a position past the buffered position produces a negative
        // count.
        return (
            events.exoPlayerData.playerInstance.contentBufferedPosition - events.exoPlayerData.playerInstance.currentPosition
        ).milliseconds.inWholeSeconds.toString() + " s"
    }

    /**
     * @return the codecs of the audio format
     */
    override fun getAudioCodecs(): String {
        val activeFormat = events.exoPlayerData.playerInstance.audioFormat
        return activeFormat?.codecs ?: ""
    }

    /**
     * @return the sample rate of the audio format
     */
    override fun getAudioSamplingRate(): Int {
        val activeFormat = events.exoPlayerData.playerInstance.audioFormat
        return activeFormat?.sampleRate ?: 0
    }

    override fun getNonFatalErrorCount(): Int {
        return session?.playbackStats?.nonFatalErrorCount ?: 0
    }

    override fun getSecondsBehindLiveEdge(): String {
        // Only live streams report remaining time. VOD always reports "0s".
        return if (isLive()) {
            formatDuration(events.exoPlayerData.playerInstance.duration - events.exoPlayerData.playerInstance.currentPosition)
        } else {
            formatDuration(0)
        }
    }

    /**
     * @return Whether the underlying stream is live or vod
     */
    override fun isLive(): Boolean {
        return events.exoPlayerData.playerInstance.isCurrentMediaItemLive
    }

    /**
     * @return the id of the currently active asset, or 0
     */
    override fun getAssetId(): Long {
        return (events.playbackEvents.value as PlaybackDataEvent).run {
            (currentActive?.asset?.id ?: 0).toLong()
        }
    }

    override fun getDroppedVideoFrames(): Int {
        return session?.playbackStats?.totalDroppedFrames?.toInt() ?: 0
    }

    override fun getPlayerVersion() {
    }

}
