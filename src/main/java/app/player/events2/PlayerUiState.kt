package app.player.events2

/**
 * A state of a player UI feature, such as a prompt shown over the player.
 */
interface PlayerUiState
