/*
 * Looks up the episode after the one being played and turns a position event into next-up state on
 * the owner. If there is no next episode, or anything other than cancellation fails, the feature
 * is switched off through enabledEmitter. Otherwise a prepared state is published first and then
 * advanced by the current progress.
 */
package nextepisode

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlayerEvent
import player.settings.ViewBinder
import playback2.PlaybackData

class ProcessCurrentPositionAction(
    private val owner: ContinueWatchingViewModel,
    private val episode: PlaybackData,
    private val state: PlayerEvent.Position,
    private val interval: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val ep = owner.nextEpisodeUseCase.getNextEpisode(episode.asset.id)
            if (ep == null) {
                owner.enabledEmitter.value = false
            } else {
                val show = owner.prepareHideState(
                    nextEpisode = ep,
                    playbackData = episode,
                    duration = episode.asset.duration.toInt(),
                )
                owner.stateEmitter.value = show
                // This runs between the two writes to stateEmitter, so the prepared state is
                // published before any advanced one.
                ViewBinder.yieldOnce()
                // When advance returns null, the prepared state stays as the published value.
                show.advance(owner.progress(state), interval)?.let {
                    owner.stateEmitter.value = it
                }
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ex.printStackTrace()
            owner.enabledEmitter.value = false
        }
    }
}
