/*
 * Mirrors the target view's shown and hidden callbacks onto the player controls through the shared
 * PlaybackUi, leaving visibility queries to the interface default.
 */
package player.ui.visibility

import android.view.View
import app.playback5.PlaybackUi
import media.playback.events.PlayerEvents
import playercontrols.AdViewController

/**
 * An [AdViewController] that shows and hides the player controls together with the target view.
 */
class ContentVisibilityListener(
    private val visibilityCoordinator: PlaybackUi
) : AdViewController<View> {
    /**
     * Ad starts leave the controls untouched here, unlike AdVisibilityListener, which toggles them
     * for ad playback.
     */
    override fun onAdStarted(targetView: View) = Unit

    override suspend fun onVisibilityQuery(
        view: View,
        events: PlayerEvents
    ) {
        super.onVisibilityQuery(view, events)
    }

    override fun onContentViewShown(targetView: View){
        visibilityCoordinator.setControlsEnabled(true)
    }

    override fun onContentViewHidden(targetView: View) {
        visibilityCoordinator.setControlsEnabled(false)
    }
}
