package events

import app.player.events2.PlayerEvent

/**
 * The viewer switched the player's lower panel to or away from the chapters list.
 */
data class ChaptersSelectedEvent(val selected: Boolean) : PlayerEvent
