package player.interaction

import app.player.events2.PlayerEvent

/**
 * Tells the player's seasons and episodes panel whether its posters are loading, sent as a UI
 * event of the session.
 */
data class SeasonsPosterEvent(val loading: Boolean) : PlayerEvent
