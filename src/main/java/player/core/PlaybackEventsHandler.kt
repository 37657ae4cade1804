/*
 * Holds the collaborators that the collector reaches through with(handler), and writes error
 * reports for player errors. logToCrashlytics logs the error and builds one description line from
 * the event info and the session's current active playback. It then records the throwable itself
 * with the error reporter. viewModel stays private and is used here only for the trailing string.
 */
package player.core

import player.core.HostActionRequired as ActionRequired
import app.player.replay.PlayerViewModel
import app.services.PlayerUIFeatureManager
import logging.Logger2
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import reporting.ErrorReporter

class PlaybackEventsHandler(
    private val viewModel: PlayerViewModel,
    val errorHandler: PlayerErrorHandler,
    val featureManager: PlayerUIFeatureManager,
    val actionRequired: ActionRequired,
) {
    internal fun logToCrashlytics(event: PlayerEvent.ErrorEvent, playbackSession: VideoPlayer) {
        Logger2.instance.logError(event.error)
        // Reads a snapshot of the current playback events; when there is no active playback every
        // asset field in the report prints as null.
        val playbackData = playbackSession.events.playbackEvents.value.currentActive
        ErrorReporter.getInstance().log(
            "onPlayerError playerIsForceWidevineL3: ${event.getInfo().forceL3}, " +
                "assetId: ${playbackData?.asset?.id}, " +
                "title: ${playbackData?.asset?.title}, " +
                "manifest: ${playbackData?.currentItem?.url}, " +
                "offline: ${playbackData?.hasAd}, " +
                "position: ${event.getInfo().position?.playbackPosition} (${event.getInfo().position?.contentPosition}), " +
                "duration: ${event.getInfo().position?.duration ?: playbackData?.asset?.duration}, " +
                "isAd: ${event.getInfo().position?.isAd}, " +
                viewModel.stringProvider()
        )
        // Records the throwable itself, separately from the text line logged above.
        ErrorReporter.getInstance().recordError(event.error)
    }
}
