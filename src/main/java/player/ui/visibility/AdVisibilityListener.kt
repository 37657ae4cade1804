package player.ui.visibility

import android.view.View
import app.playback5.PlaybackState.PlaybackType
import app.playback5.PlaybackUi
import media.playback.events.PlayerEvents
import playercontrols.AdViewController

/**
 * An [AdViewController] that toggles the player controls on [onAdStarted] while an ad is playing.
 *
 * @param visibilityCoordinator Coordinator controlling the player controls' visibility
 */

class AdVisibilityListener(
    private val visibilityCoordinator: PlaybackUi
) : AdViewController<View> {
    /**
     * Content view changes leave the controls untouched here.
     */
    override fun onContentViewShown(targetView: View) = Unit

    override fun onContentViewHidden(targetView: View) = Unit

    override suspend fun onVisibilityQuery(
        view: View,
        events: PlayerEvents
    ) {
        super.onVisibilityQuery(view, events)
    }

    override fun onAdStarted(targetView: View) {
        // Tagged AD, so the toggle is ignored unless the current playback type is AD.
        visibilityCoordinator.toggleUI(PlaybackType.AD)
    }
}
