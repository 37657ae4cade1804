package app.ui5

/**
 * Interface for components that provide a background player.
 */
interface BackgroundPlayerProvider {

    /**
     * Returns the background player controller
     */
    fun getBackgroundPlayerController(): BackgroundPlayerController?
}
