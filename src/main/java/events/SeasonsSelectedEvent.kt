package events

import app.player.events2.PlayerEvent

/**
 * The viewer switched the player's lower panel to or away from the seasons list.
 */
data class SeasonsSelectedEvent(val selected: Boolean) : PlayerEvent
