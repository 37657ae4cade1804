package app.playback

import app.player.PlayerAdsProvider as ExoPlayerData
import app.player.PlayerAdsProvider
import app.player.events.ExoEventListener
import app.player.events.ExoEventListener2
import app.player.events.FloatListEventSource
import app.player.events.StateEventSource
import app.player.events.UserEventListener
import app.player.events2.PlayerEvent
import app.player.subtitle.TrackManager
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import language.Presenter
import media.playback.events.AdEvent2
import media.playback.events.EventCache
import media.playback.events.PlayerEvents
import player.config.MediaSource
import player.config.PlaybackState

/**
 * Adapts the player's listeners and sources to PlayerEvents. Getters hand out read-only views of
 * the underlying flows.
 */
class PlaybackEventSource(
    private val engine: ExoEventListener,
    private val playbackDataEvents: ExoEventListener2,
    private val playerUserEvents: UserEventListener,
    private val adEvents: StateEventSource,
    private val adCuePointsUpdates: FloatListEventSource,
    private val eventCache: PlayerEventCache,
    private val eventOptions: List<MediaSource>,
    private val mediaTrackEvents: TrackManager,
    private val exoPlayerData: PlayerAdsProvider
) : PlayerEvents {

    override fun getPlaylist(): List<MediaSource> = eventOptions

    override fun getMediaTrackEvents(): Presenter = mediaTrackEvents

    /**
     * Read-only view, so consumers can collect ad events but cannot emit into the flow.
     */
    override fun getAdEvents(): SharedFlow<AdEvent2> = adEvents.eventFlow.asSharedFlow()

    /**
     * Ad events go in through the source's dataChanged, not by emitting on its flow.
     */
    override suspend fun dispatch(event: AdEvent2) {
        adEvents.dataChanged(event)
    }

    override fun getVideoEvents(): SharedFlow<Float?> = adCuePointsUpdates.eventFlow.asSharedFlow()

    override fun getAudioEvents(): SharedFlow<Int?> = engine.eventFlow.asSharedFlow()

    override fun getSubtitleEvents(): SharedFlow<PlayerEvent> = playerUserEvents.eventFlow.asSharedFlow()

    /**
     * Emits inside the listener's scope, so this returns without waiting for collectors to receive
     * the event.
     */
    override fun setListener(event: PlayerEvent) {
        playerUserEvents.playerScope.launch {
            playerUserEvents.eventFlow.emit(event)
        }
    }

    /**
     * As a StateFlow, a new collector gets the current playback state at once.
     */
    override fun getPlaybackEvents(): StateFlow<PlaybackState?> = playbackDataEvents.state.asStateFlow()

    override fun getEventCache(): EventCache = eventCache

    fun getExoPlayerData(): ExoPlayerData = exoPlayerData
}
