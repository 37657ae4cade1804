/*
 * Closed set of playback failures: play and load errors carry a code and cause, unknown errors
 * only text.
 */
package ads

sealed class PlaybackError {
    data class Play(val code: String, val error: Throwable?, val message: String? = null) : PlaybackError()
    data class Load(val code: String, val error: Throwable?, val message: String? = null, val emptyTag: Boolean = false) : PlaybackError()
    data class Unknown(val message: String? = null, val assetName: String? = null) : PlaybackError()
}
