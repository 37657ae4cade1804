/*
 * Adds seek start, seek end and stall callbacks to a ComponentController.
 */
package player.events

import app.component2.ComponentController as ControllerListener

interface PlayerStateListener : ControllerListener {
    fun onSeekStart()
    fun onSeekEnd()
    fun onStall()
}
