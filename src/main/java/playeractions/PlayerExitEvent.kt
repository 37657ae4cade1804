package playeractions

import app.player.events2.PlayerEvent

/** The viewer leaves the player for the home screen. */
object PlayerExitEvent : PlayerEvent
