/*
 * Receives player event payloads through a single callback.
 */
package app.player.events

import playerdata.EventPayload

interface PlayerEventHandler {
    fun onEvent(event: EventPayload)
}
