package app.cast3

/**
 * The playback progress reported by the cast receiver: nothing yet, or the position and duration
 * with whether an ad is playing.
 */
sealed interface AdState {
    enum class Idle : AdState { IDLE }

    data class Progress(
        val progressMs: Long,
        val durationMs: Long,
        val isPlayingAd: Boolean,
    ) : AdState
}
