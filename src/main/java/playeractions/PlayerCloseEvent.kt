package playeractions

import app.player.events2.PlayerEvent

/** The viewer closes the player and returns to where it was opened from. */
object PlayerCloseEvent : PlayerEvent
