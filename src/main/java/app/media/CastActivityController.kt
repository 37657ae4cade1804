package app.media

import androidx.fragment.app.FragmentActivity
import app.glide.generated.DeviceModelFlags
import app.controllers.NavigationController
import app.player.events2.PlayerEvent
import live2.FavoritesController
import media.playback.events.VideoPlayer

class CastActivityController(
    val activity: FragmentActivity,
    val favorites: FavoritesController,
    val navigator: NavigationController,
    val features: DeviceModelFlags,
) {
    var player: VideoPlayer? = null

    var triggerPressed = false

    /**
     * Does nothing while player is null, so the event is dropped rather than queued.
     */
    fun sendEvent(event: PlayerEvent) {
        player?.events?.dispatch(event)
    }
}
