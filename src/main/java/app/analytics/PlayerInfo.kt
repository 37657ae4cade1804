package app.analytics

/**
 * What playback analytics read about the player at a given moment. Values that are not known
 * are null.
 */
interface PlayerInfo {
    var streamUrl: String
    val liveLatency: Long?
    val sourceWidth: Int?
    val sourceHeight: Int?
    val videoWidth: Int
    val videoHeight: Int
    val adDuration: Long?
    val adPlaybackPosition: Long?
    val isPaused: Boolean
    val bitrate: Int?
    val frameRate: Float?
    val currentPosition: Long
    val contentDuration: Long?
    val playbackDelay: Long?
    val livePositionTimestamp: Long?
    val bufferDuration: Long?
}
