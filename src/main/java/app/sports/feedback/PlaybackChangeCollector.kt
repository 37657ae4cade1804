package app.sports.feedback

import media.playback.events.VideoPlayer
import playback2.PlaybackData

/**
 * Lets the sports feedback feature look at a new playback of [player].
 */
class PlaybackChangeCollector(
    private val collector: SportsFeedbackCollector,
    private val playbackData: PlaybackData,
    private val player: VideoPlayer,
) {
    suspend operator fun invoke() {
        collector.onPlaybackDataChanged(playbackData, player)
    }
}
