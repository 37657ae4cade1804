package app.ui5

/**
 * Interface for components that provide playback capabilities.
 */
interface PlaybackControllerProvider {

    /**
     * Returns the playback controller if available, null otherwise
     */
    fun getPlaybackController(): ContentMapper?

}
