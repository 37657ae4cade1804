package app.media

import androidx.fragment.app.FragmentActivity
import app.glide.generated.DeviceModelFlags
import app.controllers.NavigationController
import app.player.events2.PlayerEvent
import live2.FavoritesController
import media.playback.events.VideoPlayer

class CastActivityController(
    private val activity: FragmentActivity,
    private val sessionState: FavoritesController,
    private val repository: NavigationController,
    private val strings: DeviceModelFlags,
) {
    var playerSession: VideoPlayer? = null

    var attached = false

    /**
     * Does nothing while playerSession is null, so the event is dropped rather than queued.
     */
    fun forwardEvent(event: PlayerEvent) {
        playerSession?.events?.dispatch(event)
    }
}
