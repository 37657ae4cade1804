/*
 * Routes each position event to the state the holder has at that moment.
 */
package app.playback.save

import media.playback.events.PlayerEvent

class SessionEventForwarder(private val owner: PlaybackStateHolder) {

    operator fun invoke(event: PlayerEvent.Position) {
        owner.state.updatePosition(event)
    }

}
