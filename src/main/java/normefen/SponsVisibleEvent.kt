/*
 * Player event carrying an impression URL and a midroll flag.
 */
package normefen

import app.player.events2.PlayerEvent

data class SponsVisibleEvent(
    val impressionUrl: String,
    val isMidroll: Boolean,
) : PlayerEvent
