package app.playback.model

/**
 * Sealed, so a when over it is exhaustive only if it covers all ten cases. Every case carries a
 * message.
 */
sealed class PlaybackError {
    data class NetworkDisconnected(val message: String) : PlaybackError()
    data class ServerError(val message: String) : PlaybackError()
    data class Unauthorized(val message: String) : PlaybackError()
    data class Geoblocked(val message: String) : PlaybackError()
    data class DownloadNotSupported(val message: String) : PlaybackError()
    data class DownloadNotAllowed(val message: String) : PlaybackError()
    data class DeviceLimitExceeded(val message: String) : PlaybackError()
    data class NoStream(val message: String) : PlaybackError()
    /**
     * secondsUntilStart may be null.
     */
    data class NotStarted(val message: String, val secondsUntilStart: Int?) : PlaybackError()
    data class Unknown(val message: String) : PlaybackError()
}
