/*
 * Describes what the player is playing: nothing, on-demand content with a position, or live
 * content.
 */
package app.player2

sealed class PlaybackSource {
    object Idle : PlaybackSource()

    data class Vod(val positionInMillis: Long, val durationInMillis: Long) : PlaybackSource()

    data class Live(
        val liveTimeStampInMillis: Long,
        val durationInMillis: Long,
        val epgId: String?
    ) : PlaybackSource()
}
