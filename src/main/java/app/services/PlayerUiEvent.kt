/*
 * Events the player UI sends to its listeners: playback states, focus, idle and visibility
 * changes.
 */
package app.services

sealed class PlayerUiEvent {
    object Idle: PlayerUiEvent()
    object PlaybackStarted: PlayerUiEvent()
    object PlaybackEnded: PlayerUiEvent()
    object PlaybackPaused: PlayerUiEvent()
    object PlaybackStopped: PlayerUiEvent()
    object Focused: PlayerUiEvent()
    class VisibilityChanged(val visible: Boolean = false): PlayerUiEvent()
}
