package app.cast3

/**
 * The playback progress reported by the cast receiver: nothing yet, no session any more, or the
 * position and duration with whether an ad is playing.
 */
sealed interface AdState {
    enum class Idle : AdState { IDLE }

    object Disconnected : AdState

    data class Progress(
        val progressMs: Long,
        val durationMs: Long,
        val isPlayingAd: Boolean,
    ) : AdState
}
