package app.player.state

/**
 * Whether the player is playing or paused, as the play/pause button shows it.
 */
enum class PlayPauseState {
    Playing,
    Paused,
}
