package app.accessibility

import app.player.view.ViewCreator
import app.services.PlayerUIFeatureManager
import playback2.PlaybackData

/**
 * Builds ViewCreator.ViewCreatorArgs for one playback from its data and the UI feature manager.
 */
interface SessionHandlerFactory {
    fun createHandler(playbackData: PlaybackData, playerUiFeatureManager: PlayerUIFeatureManager): ViewCreator.ViewCreatorArgs
}
