package action

import app.player.events2.PlayerEvent

/** The user asked to leave the player for the home screen. */
object NavigateHomeEvent : PlayerEvent
