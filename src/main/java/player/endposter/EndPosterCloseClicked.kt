package player.endposter

import app.player.events2.PlayerEvent

/**
 * The user closed the end poster shown when playback finishes.
 */
object EndPosterCloseClicked : PlayerEvent
