package media.playback.events

import app.flow.EventFlow
import app.flow.InteractionFlow
import kotlinx.coroutines.flow.Flow
import language.Presenter
import player.config.MediaSource
import app.cast.controls.PlayerListener

interface PlayerEvents {
    val playbackEvents: EventFlow<PlayerEvent>
    val adEvents: Flow<AdEvent2>
    val playlist: List<MediaSource>

    val videoEvents: InteractionFlow
    val audioEvents: InteractionFlow
    val subtitleEvents: InteractionFlow
    /**
     * Suspends, so it must run in a coroutine; the result is only typed Any.
     */
    suspend fun dispatch(event: AdEvent2): Any
    fun getEventCache(): EventCache
    val mediaTrackEvents: Presenter
    /**
     * Accepts null.
     */
    fun setListener(listener: PlayerListener?)
}
