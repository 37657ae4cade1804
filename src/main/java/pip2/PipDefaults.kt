/*
 * PipController that never offers picture-in-picture: its state stays Unavailable, entering always
 * returns Unavailable whatever the argument, and triggers and listeners are ignored.
 */
package pip2

import kotlinx.coroutines.flow.MutableStateFlow
import app.pip.PipController
import app.pip.PipTrigger
import app.pip2.PipState
import kotlinx.coroutines.flow.StateFlow
import media.playback.events.VideoPlayer

object PipDefaults : PipController {
    /**
     * Exposed as a read-only StateFlow, and nothing here ever writes to it.
     */
    override val pipState: StateFlow<PipState> = MutableStateFlow(PipState.Unavailable)

    override fun enterPip(enter: Boolean): PipState = PipState.Unavailable
    override fun setTrigger(origin: PipTrigger) = Unit
    override fun setListener(listener: VideoPlayer?) = Unit
    override fun isInPip(): Boolean = false
}
