package media.playback.events

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import language.Presenter
import player.config.MediaSource
import app.player.events2.PlayerEvent as UserEvent

/**
 * The streams of one player session, as PlaybackEventSource hands them out: audioEvents carries the
 * player's own events (state, position, tracks), subtitleEvents the events raised from the UI,
 * videoEvents the ad cue points in seconds and playbackEvents the playback data being played.
 */
interface PlayerEvents {
    val playlist: List<MediaSource>
    val mediaTrackEvents: Presenter
    val adEvents: SharedFlow<AdEvent2>

    suspend fun dispatch(event: AdEvent2)

    val videoEvents: SharedFlow<List<Float>>
    val audioEvents: SharedFlow<PlayerEvent>
    val subtitleEvents: SharedFlow<UserEvent>

    /**
     * Sends a UI event to the collectors of subtitleEvents.
     */
    fun dispatch(event: UserEvent)

    val playbackEvents: StateFlow<PlaybackDataEvent>
    val eventCache: EventCache
}
