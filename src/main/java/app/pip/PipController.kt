package app.pip

import app.flow.ObservableState
import app.pip2.PipState
import media.playback.events.VideoPlayer

/**
 * Implement in order to control PiP state
 */
interface PipController {

    /**
     * Call when the trigger for PiP state has changed
     */
    fun setTrigger(trigger: PipTrigger)

    /**
     * @return the observable state of PiP trigger and capabilities
     */
    val pipState: ObservableState<PipState>

    /**
     * Set observer for playback control methods
     */
    fun setListener(listener: VideoPlayer?)

    /**
     * @return true when view is in PiP mode
     */
    fun isInPip(): Boolean

    /**
     * Call to enter PiP mode. PiP mode may not be entered due to outside factors like device state
     * depending on the observable PiP state. However setting [force] forces this command to be
     * processed even if the PiP state doesn't permit PiP mode
     */
    fun enterPip(force: Boolean = false): PipState
}
