/*
 * Implements `PlayerEvents` by exposing flows from separate sources. Ad events come from
 * `adEventSource`. `videoEvents` carries the cue-point float lists. `audioEvents` carries engine
 * events. `subtitleEvents` carries player user events. Playback data is exposed as a `StateFlow`.
 * The two `dispatch` overloads push events back into their sources: ad events are passed to
 * `adEventSource`, and player events are emitted on the user-event flow.
 */
package app.playback

import app.player.PlayerAdsProvider as ExoPlayerData
import app.player.PlayerAdsProvider
import app.player.events.ExoEventListener
import app.player.events.PlaybackDataTracker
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
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent as EngineEvent

class PlaybackEventSource(
    val engine: ExoEventListener,
    val playbackDataEvents: PlaybackDataTracker,
    private val playerUserEvents: UserEventListener,
    private val adEventSource: StateEventSource,
    private val adCuePointsUpdates: FloatListEventSource,
    override val eventCache: PlayerEventCache,
    private val eventOptions: List<MediaSource>,
    override val mediaTrackEvents: TrackManager,
    val exoPlayerData: PlayerAdsProvider
) : PlayerEvents {

    /**
     * The playlist is the `MediaSource` list given to the constructor.
     */
    override val playlist: List<MediaSource> get() = eventOptions

    override val adEvents: SharedFlow<AdEvent2> get() = adEventSource.eventFlow.asSharedFlow()

    /**
     * Suspends until `adEventSource.dataChanged` returns, unlike the non-suspending `dispatch`
     * below.
     */
    override suspend fun dispatch(event: AdEvent2) {
        adEventSource.dataChanged(event)
    }

    override val videoEvents: SharedFlow<List<Float>> get() = adCuePointsUpdates.eventFlow.asSharedFlow()

    override val audioEvents: SharedFlow<EngineEvent> get() = engine.eventFlow.asSharedFlow()

    override val subtitleEvents: SharedFlow<PlayerEvent> get() = playerUserEvents.eventFlow.asSharedFlow()

    /**
     * Launches in `playerScope` and returns at once, so the emit can happen after this call ends.
     */
    override fun dispatch(event: PlayerEvent) {
        playerUserEvents.playerScope.launch {
            playerUserEvents.eventFlow.emit(event)
        }
    }

    /**
     * Playback data is exposed as a read-only view of the tracker's state.
     */
    override val playbackEvents: StateFlow<PlaybackDataEvent> get() = playbackDataEvents.state.asStateFlow()

}
