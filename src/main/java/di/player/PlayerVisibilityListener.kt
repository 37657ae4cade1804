package di.player

/**
 * Receives a visibility flag; PlayerScreenTracker implements it to update its screen state.
 */
interface PlayerVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
