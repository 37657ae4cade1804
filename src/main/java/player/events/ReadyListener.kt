package player.events

import component.ControllerListener

/**
 * Single-callback listener; an implementer needs only onReady.
 */
interface ReadyListener : ControllerListener {
    fun onReady()
}
