package visibility

import app.playback5.PlaybackState
import kotlinx.coroutines.flow.MutableStateFlow
import listener.PlayerEventsListener
import media.playback.events.PlayerEvent
import no.tv2.android.lib.player.ui.creator.view.PlayerUIRootLayout
import player.ui3.PlayerUiSession

/**
 * Keeps the playback state the root layout's controls show themselves for: content or an ad, and
 * paused or not, as the player reports it. Content that has not started counts as unpaused
 * content.
 */
@Suppress("UNUSED_PARAMETER")
class PlayerUIVisibilityCoordinator(rootLayout: PlayerUIRootLayout) : PlayerEventsListener {

    private val state = MutableStateFlow<PlaybackState>(PlaybackState.VideoPlayback(paused = false))

    override val playbackState: MutableStateFlow<PlaybackState> = state

    override suspend fun collectPlayerEvents(session: PlayerUiSession) {
        session.events.audioEvents.collect { event ->
            when (event) {
                is PlayerEvent.PlayerState.Playing -> state.value = stateOf(event.isPlayingAd, paused = false)
                is PlayerEvent.PlayerState.Paused -> state.value = stateOf(event.isPlayingAd, paused = true)
                is PlayerEvent.PlayerState.Buffering -> state.value = stateOf(event.isBufferingAd, state.value.paused)
                else -> Unit
            }
        }
    }

    private fun stateOf(isAd: Boolean, paused: Boolean): PlaybackState =
        if (isAd) PlaybackState.AdPlayback(paused) else PlaybackState.VideoPlayback(paused)
}
