/*
 * Turns media player events into analytics calls on the shared logger for one playback's data.
 * Position updates and seek starts go straight to quartile and seek tracking. Internal errors
 * become VIDEO_ERROR with the error message, or "unknown" when it is null, and Stopped sends
 * VIDEO_COMPLETED. The logger's sessionState gates the start event: only a Playing event that
 * finds it null sends VIDEO_START.
 */
package app.tracking

import media.playback.events.PlayerEvent
import playback2.PlaybackData

class PlaybackEventsCollector(
    private val logger: PlayerEventsAnalyticsLogger,
    private val playbackData: PlaybackData
) {

    suspend operator fun invoke(item: PlayerEvent) {
        when (item) {
            is PlayerEvent.Position -> logger.trackQuartileProgress(playbackData, item, true)
            is PlayerEvent.InternalError ->
                logger.sendEvent(VideoEvent.VIDEO_ERROR, logger.assetInformation(playbackData, item.error.message ?: "unknown" ))
            is PlayerEvent.SeekStart -> logger.trackSeekStart(item, playbackData)
            is PlayerEvent.PlayerState -> {
                when (item) {
                    is PlayerEvent.PlayerState.Playing -> {
                        // Log start only the first time playback begins
                        if (logger.sessionState == null) {
                            logger.trackQuartileProgress(playbackData, item.position, false)
                            logger.sendEvent(VideoEvent.VIDEO_START, logger.createPlaybackBundle(playbackData))
                        }
                        // Stored after the check, so later Playing events skip the start event;
                        // Stopped leaves this value set.
                        logger.sessionState = item
                    }
                    is PlayerEvent.PlayerState.Paused -> { logger.sessionState = item }
                    is PlayerEvent.PlayerState.Stopped -> {
                        logger.sendEvent(VideoEvent.VIDEO_COMPLETED, logger.createPlaybackBundle(playbackData))
                    }

                    else -> {}
                }
            }
            else -> { }
        }
    }
}
