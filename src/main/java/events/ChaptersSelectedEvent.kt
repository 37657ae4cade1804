package events

/**
 * The viewer switched the player's lower panel to or away from the chapters list.
 */
data class ChaptersSelectedEvent(val selected: Boolean)
