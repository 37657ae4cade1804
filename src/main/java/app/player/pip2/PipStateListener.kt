package app.player.pip2

/**
 * An interface to be implemented by a custom action for a PipButton
 * that listens for playerview entering and exiting pip mode.
 */
interface PipStateListener {
    /**
     * Called as the player view enters pip mode; onPipExit pairs with it.
     */
    fun onPipEnter()
    fun onPipExit()
}
