package app.player.pip2

/**
 * An interface to be implemented by a custom action for a PipButton
 */
interface PipActionListener {
    /**
     * Invoked to run the custom action of a pip button.
     */
    fun onAction()
}
