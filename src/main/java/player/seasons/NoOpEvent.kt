/*
 * Stateless player event; the load-more collector reacts only to it.
 */
package player.seasons

import app.player.events2.PlayerEvent

object NoOpEvent: PlayerEvent
