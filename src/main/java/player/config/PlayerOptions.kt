/*
 * Player settings, with a reference that defaults to "player-" plus the current epoch
 * milliseconds.
 */
package player.config

data class PlayerOptions(
    val eventOptions: List<MediaSource> = emptyList(),
    val playbackOptions: List<PlaybackOption> = emptyList(),
    val playerReference: String = "player-${System.currentTimeMillis()}",
)
