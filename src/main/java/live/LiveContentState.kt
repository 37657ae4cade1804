package live

/**
 * The state of the live content
 */
sealed class LiveContentState {

    /**
     * Content is loading
     */
    object Loading: LiveContentState()

    /**
     * When an error occurs
     */
    data class Error(
        val error: String
    ): LiveContentState()

    /**
     * Successful state
     */
    data class Success(
        val liveContent: LiveContent,
        val liveItems: List<LiveItem>,
        val selectedChannelIndex: Int
    ): LiveContentState()
}
