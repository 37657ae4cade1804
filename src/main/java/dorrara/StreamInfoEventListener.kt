/*
 * Reacts to player UI events by showing the given stream info view once playback starts. Every
 * other event falls through the empty branch and is ignored.
 */
package dorrara

import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager
import no.tv2.android.player.tv.ui.creator.features.streaminfo.TvPlayerStreamInfoView

class StreamInfoEventListener(
    val streamInfoView: TvPlayerStreamInfoView,
) : PlayerUiEventManager.UiEventListener {

    override fun onEvent(playerUiEvent: PlayerUiEvent) {
        when (playerUiEvent) {
            is PlayerUiEvent.PlaybackStarted -> streamInfoView.show()
            else -> {}
        }
    }
}
