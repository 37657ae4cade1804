package player.events

import component.ControllerListener

/**
 * Seek and stall callbacks; implementers need supply only these three methods.
 */
interface PlayerStateListener : ControllerListener {
    fun onSeekStart()
    fun onSeekEnd()
    fun onStall()
}
