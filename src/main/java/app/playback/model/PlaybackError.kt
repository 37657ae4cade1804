/*
 * Sealed set of playback failure kinds, so a when over PlaybackError can list every case without
 * an else branch; each kind carries a message.
 */
package app.playback.model

sealed class PlaybackError {
    data class NetworkDisconnectedError(val message: String) : PlaybackError()
    data class ServerError(val message: String) : PlaybackError()
    data class UnauthorizedError(val message: String) : PlaybackError()
    data class GeoblockedError(val message: String) : PlaybackError()
    data class DownloadNotSupportedError(val message: String) : PlaybackError()
    data class DownloadNotAllowedError(val message: String) : PlaybackError()
    data class DeviceLimitExceededError(val message: String) : PlaybackError()
    data class NoStreamError(val message: String) : PlaybackError()
    /**
     * The only kind with extra data; secondsUntilStart is nullable, so callers must handle a
     * missing countdown.
     */
    data class NotStartedError(val message: String, val secondsUntilStart: Int?) : PlaybackError()
    data class UnknownError(val message: String) : PlaybackError()
}
