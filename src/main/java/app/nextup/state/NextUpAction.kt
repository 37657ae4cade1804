/*
 * Player events for the next-episode choice. Show.advance emits WATCH_NEXT.
 */
package app.nextup.state

import app.player.events2.PlayerEvent

enum class NextUpAction: PlayerEvent {
    DISMISSED,
    WATCH_NEXT,
    DELETE_AND_WATCH_NEXT,
}
