package action

import app.player.events2.PlayerEvent

/** The player ended by itself, at the end of what it was playing. */
object PlayerFinishedEvent : PlayerEvent
