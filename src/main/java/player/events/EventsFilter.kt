package player.events

import player.config.MediaSource

/**
 * A source of player events that passes on only the events [accepts] lets through.
 */
fun interface EventsFilter : MediaSource {
    fun accepts(event: Any): Boolean
}
