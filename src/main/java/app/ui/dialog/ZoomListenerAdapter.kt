/*
 * Forwards pinch-zoom toggles to the session's ExoPlayer view, and does nothing when no view is
 * available.
 */
package app.ui.dialog

import media.playback.events.VideoPlayer
import no.tv2.android.lib.player.ui.creator.view.PlayerUIRootLayout

class ZoomListenerAdapter(private val session: VideoPlayer) : PlayerUIRootLayout.PlayerZoomListener {
    override fun onZoom(zoom: Boolean) {
        session.getExoPlayerView()?.setZoom(zoom)
    }
}
