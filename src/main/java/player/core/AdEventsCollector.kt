/*
 * Resumes the player on the main dispatcher when an ad event reports playback paused before an ad;
 * every other ad event is ignored.
 */
package player.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.playback.events.AdEvent2
import media.playback.events.VideoPlayer

class AdEventsCollector(
    private val player: VideoPlayer,
) {
    suspend fun handleAdEvents(ad: AdEvent2) {
        when (ad) {
            is AdEvent2.PlaybackPauseBeforeAd ->
                withContext(Dispatchers.Main) {
                    player.play()
                }

            else -> {
            }
        }
    }
}
