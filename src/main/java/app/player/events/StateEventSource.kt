/*
 * Publishes ad events through a replaying shared flow seeded with PlaybackEnded, so first
 * collectors receive it.
 */
package app.player.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import media.playback.events.AdEvent2

class StateEventSource(
    private val playerScope: CoroutineScope,
) : EventSource<AdEvent2> {

    override val eventFlow: MutableSharedFlow<AdEvent2> = flowWithDefault(AdEvent2.PlaybackEnded)
}
