package app.accessibility

/**
 * Told by the accessibility helpers when a screen-reader user reaches the player, so the player
 * controls can be shown.
 */
interface PlayerVisibilityListener {
    /** A touch-exploration user reached the player view. */
    fun showControls()

    /** An accessibility action was performed on the player host view. */
    fun onAccessibilityAction()
}
