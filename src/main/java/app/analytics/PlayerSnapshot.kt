/*
 * Holds the latest player values in public mutable fields, each starting at a zero, empty or Idle
 * default. It exposes them through PlayerInfo getters that read those fields on every access, with
 * ad, delay and buffer values fixed at 0.
 */
package app.analytics

import media.playback.events.PlayerEvent
import media.playback.events.PlayerHost

class PlayerSnapshot(internal val playerApi: PlayerHost): PlayerInfo
{
    // first is the width and second the height, as read by videoWidth and videoHeight.
    var videoSize: Pair<Int, Int> = 0 to 0
    var playbackInfo = PlayerEvent.Position(0L, 0L, 0L, 0, 0L, false, false, 0L, 0L, 0L, 0L)
    var playerState: PlayerEvent.PlayerState = PlayerEvent.PlayerState.Idle
    var videoInfo: PlayerEvent.RenditionChanged = PlayerEvent.RenditionChanged(0, 0.0f, 0, 0, null)
    // The live window of the stream; not live and empty until the player reports one.
    var timeline: PlayerEvent.VideoTimelineChanged = PlayerEvent.VideoTimelineChanged(false, 0L, 0L)
    override var streamUrl: String = ""
    // The device's screen size, set when the Mux session starts; 0 by 0 until then.
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    override val liveLatency: Long?
        get() = playbackInfo.livePositionTimestamp.let { if (it > 0) it - playbackInfo.contentPosition else 0L }
    override val sourceWidth: Int?
        get() = videoInfo.sourceWidth
    override val adDuration: Long?
        get() = 0
    override val videoWidth: Int
        get() = videoSize.first
    override val sourceHeight: Int?
        get() = videoInfo.sourceHeight
    // Idle and every other state except Playing and Buffering count as paused, so buffering is
    // reported as not paused.
    override val isPaused: Boolean
        get() = playerState !is PlayerEvent.PlayerState.Playing &&
                playerState !is PlayerEvent.PlayerState.Buffering
    override val bitrate: Int?
        get() = videoInfo.bitrate
    override val currentPosition: Long
        get() = playbackInfo.contentPosition
    override val contentDuration: Long?
        get() = playbackInfo.contentDuration
    override val adPlaybackPosition: Long?
        get() = 0
    override val playbackDelay: Long?
        get() = 0
    override val livePositionTimestamp: Long?
        get() = playbackInfo.livePositionTimestamp
    override val bufferDuration: Long?
        get() = 0
    override val videoHeight: Int
        get() = videoSize.second
    override val frameRate: Float?
        get() = videoInfo.frameRate
}
