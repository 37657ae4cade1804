package app.player.replay

import kotlinx.coroutines.CoroutineScope
import media.playback.events.VideoPlayer

/**
 * Hands every player session of the view model to onSessionChanged, the current one first and
 * then each change, null when the session ends. Runs until its scope is cancelled.
 */
internal class AttachSessionChangeCoroutine(
    private val viewModel: PlayerViewModel,
    private val onSessionChanged: (VideoPlayer?) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sessionHolder.collect { session -> onSessionChanged(session) }
    }
}
