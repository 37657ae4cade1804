/*
 * Ties the event-receiver contract to fixed sources. Events come from HostActivity.INSTANCE and
 * sources from PlayerSourceFlow.INSTANCE. Each createListener call returns whatever
 * serviceProvider.get() yields, and playerEvents is ignored.
 */
package app.playback6

import host.HostActivity
import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlayerEvents
import di.collections.PlayerEventsReceiver
import sources.PlayerSourceFlow
import vg.a_2

internal class PlaybackFeature(
    topLevelScope: CoroutineScope,
    val serviceProvider: a_2<PlaybackEventTracker>
) : PlayerEventsReceiver {
    override val scope: CoroutineScope = topLevelScope
    override val playerEventsFlow = HostActivity.INSTANCE
    override val playerSourceFlow = PlayerSourceFlow.INSTANCE
    override fun createListener(
        playerEvents: PlayerEvents
    ) = serviceProvider.get()
}
