package app.player.events2

/** The viewer tapped the player view itself. */
object PlayerViewClicked : PlayerEvent
