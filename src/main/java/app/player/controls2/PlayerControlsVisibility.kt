package app.player.controls2

import app.playback5.PlaybackUi
import javax.inject.Provider
import player.ui.visibility.DefaultPlayerUIVisibilityCoordinator

/**
 * Defines behaviour of visibility controls.
 */
sealed class PlayerControlsVisibility {

    /**
     * Creates a [PlaybackUi]
     *
     * @return A [PlaybackUi] specific to this [PlayerControlsVisibility].
     */
    abstract fun createCoordinator(): PlaybackUi

    /**
     * Configures a [PlaybackUi] with specified visibility settings.
     */
    data class TimedVisibility(
        val hideDelay: Long = 5000L, val hideDelayAfterPlay: Long = 1000L, val showControlsOnContentChanged: Boolean = false
    ) : PlayerControlsVisibility() {

		/**@inheritDoc **/
		override fun createCoordinator(): PlaybackUi = DefaultPlayerUIVisibilityCoordinator(
			hideDelay, hideDelayAfterPlay, showControlsOnContentChanged, this
		)
    }

    /**
     * Configures a [PlaybackUi] with a custom implementation.
     *
     * @property[visibilityCoordinatorProvider] A provider of a player UI visibility coordinator.
     */
    data class Custom(
        val visibilityCoordinatorProvider: Provider<out PlaybackUi>
    ) : PlayerControlsVisibility() {

		/**@inheritDoc **/
		override fun createCoordinator(): PlaybackUi = visibilityCoordinatorProvider.get()
	}
}
