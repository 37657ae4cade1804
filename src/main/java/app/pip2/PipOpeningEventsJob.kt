/*
 * Keeps the activity's picture-in-picture actions in step with the player's play state.
 * handlePlayerEvents suspends while collecting player-state events until its coroutine is
 * cancelled. Each event sets new actions on the state's shared params builder and pushes the built
 * params to the activity.
 */
package app.pip2

import android.app.Activity
import app.player.pip.createPipActions
import kotlinx.coroutines.flow.filterIsInstance
import logging.Logger2
import media.playback.events.PlayerEvent

class PipOpeningEventsJob(
    private val state: PipState.PipOpening,
    private val activity: Activity
) {
    // Updates the picture-in-picture actions on every player state change.
    suspend fun handlePlayerEvents() = state.playerSession.events.audioEvents.filterIsInstance<PlayerEvent.PlayerState>().collect {
        // Failures are logged, not rethrown, so one bad update does not end the collection.
        try {
            state.pipParamsBuilder
                .setActions(activity.createPipActions(it !is PlayerEvent.PlayerState.Playing))
                ?.build()
                ?.let { params -> activity.setPictureInPictureParams(params) }
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }
}
