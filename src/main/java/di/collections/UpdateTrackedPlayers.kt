/*
 * For each source update, launches a coroutine that calls releasePlayers with the current players,
 * then opens a tracker session for each reference. Because it launches instead of suspending, the
 * collector's emit returns without waiting for this work.
 */
package di.collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun PlayerEventsCoordinator.updateTrackedPlayers(
    scope: CoroutineScope,
    source: PlayerEventsSource
) {
    scope.launch {
        when (source) {
            is PlayerEventsSource.EmptySource -> {
                // No players remain, so an empty map is passed.
                releasePlayers(emptyMap())
            }
            is PlayerEventsSource.SingleSource -> {
                releasePlayers(
                    mapOf(
                        source.reference to source.playerEvents
                    )
                )
                addTrackerSession(source.reference, source.playerEvents)
            }
            is PlayerEventsSource.MultiSource -> {
                releasePlayers(source.playerEventsSet)
                // One session is added per map entry, after releasePlayers has run.
                for (key in source.playerEventsSet) {
                    addTrackerSession(key.key, key.value)
                }
            }
        }
    }
}
