/*
 * Hides the prompt on every PlayerState seen in the player's subtitle events; run suspends while
 * that stream is collected.
 */
package gotolive

import kotlinx.coroutines.flow.filterIsInstance
import media.playback.events.VideoPlayer

class HideOnActionJob(
    private val owner: GoToLiveDataCollector,
    private val player: VideoPlayer
) {
    suspend fun run() {
        player.events.subtitleEvents
            .filterIsInstance<PlayerState>()
            .collect(HideStateCollector(owner))
    }
}
