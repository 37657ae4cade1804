/*
 * Callback that receives each PlayerControlEvent, such as rewind or fast-forward.
 */
package playercontrols

interface PlayerEventListener {
    fun onEvent(event: PlayerControlEvent)
}
