/*
 * Routes player events from a session to the handler. Errors are logged with session details, and
 * unhandled errors are also passed to the error handler on the main dispatcher. A stopped player
 * dismisses the host only when the syvavel feature is idle and the up-next UI isn't showing. All
 * other events are ignored.
 */
package player.core

import app.nextup.state.NextUpAction
import app.nextup.state.NextUpState
import syvavel.SyvavelState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer

class PlaybackEventsCollector(
    private val handler: PlaybackEventsHandler,
    private val playbackSession: VideoPlayer,
) {
    suspend operator fun invoke(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.UnhandledError -> with(handler) {
                logToCrashlytics(event, playbackSession)
                withContext(Dispatchers.Main) {
                    // The error-handling coroutine is built from the event and the handler's
                    // errorHandler, and invoked on Dispatchers.Main.
                    PlayerErrorHandleCoroutine(event, errorHandler)()
                }
            }
            is PlayerEvent.InternalError -> handler.logToCrashlytics(event, playbackSession)
            is PlayerEvent.PlayerState.Stopped -> with(handler) {
                if (featureManager.syvaVel.stateEmitter.value == SyvavelState.Idle) {
                    with(featureManager.nextEpisode) {
                        // Up next counts as visible when its state isn't Idle or its processing
                        // job is still running, unless the resolved action is DISMISSED. For
                        // example, Idle with an active job still blocks the dismiss.
                        val upNextVisible = (
                            stateFlow.value != NextUpState.Idle || processingJob?.isActive == true
                            ) &&
                            (stateFlow.value as? NextUpState.ResolvedAction)?.action != NextUpAction.DISMISSED
                        if (!upNextVisible) {
                            actionRequired.dismiss()
                        }
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
