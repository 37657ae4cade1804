/*
 * Stores each successfully loaded detail, reacts to user actions, and publishes the trailer's
 * PlaybackState while opening the player on seek. When the trailer's and detail's flags allow it,
 * a numeric trailer id is resolved through a PlayerDataLoader, the result is cached and the state
 * is set to Enabled. A Seek reuses fresh cached playback data or resolves the id again at the seek
 * time. stop and Share disable the state and switch autoplay off, while active gates isPlayable
 * and setLoading re-runs the autoplay check.
 */
package app.feed5

import app.asset.StartPosition
import app.auth2.AuthRouter
import app.content5.Content
import app.controllers.NavigationController
import app.flow.launchCollect
import app.detail.DetailStateProvider
import app.factories2.PlayerDataLoader
import app.factories2.LoadResult as ResolveResult
import app.mapping.ItemMapper
import app.playback.model.DefaultPlaybackAsset
import app.season.state.Action
import app.season.state.LoadResult
import app.season.state.PlaybackDetail
import app.season.state.PlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import playback2.DefaultPlaybackInfo
import playback2.PlaybackData
import player.state.PlaybackPosition
import util.expiry.ExpiringValue

/**
 * Resolves and plays trailers for the details screen.
 */
internal class DetailTrailerResolverImpl(
    playerDataLoaderFactory: ItemMapper,
    detailStateProvider: DetailStateProvider,
    userEvents: Flow<Action>,
    private val navigationController: NavigationController,
    private val viewModelScope: CoroutineScope,
    private val consentProvider: AuthRouter? = null,
) : TrailerResolver, TrailerController {

    private var detail: PlaybackDetail? = null
    private val playerDataLoader: PlayerDataLoader = playerDataLoaderFactory.map(MutableStateFlow(false))
    /**
     * Set false by stop and never set back in this class, so after a stop, later detail loads do
     * not start the trailer.
     */
    private var autoPlayEnabled = true
    /**
     * Starts with a default asset and info and 0L; a successful resolve in playTrailer replaces it
     * using 55000L, and both resolving paths set savedAt to 0L before they launch.
     */
    private var trailerCache = ExpiringValue(PlaybackData(DefaultPlaybackAsset(), DefaultPlaybackInfo()), 0L)
    override val trailerState: MutableStateFlow<PlaybackState> = MutableStateFlow(PlaybackState.Disabled)
    private var active = true

    init {
        // Only Success results reach handleDetail; other load results are dropped and the previous
        // detail stays in place.
        viewModelScope.launchCollect(
            detailStateProvider.state
                .filterIsInstance<LoadResult.Success>()
                .onEach { loadResult -> handleDetail(loadResult.detail) }
        )
        viewModelScope.launchCollect(userEvents.onEach { action -> handleUserTrailerEvents(action) })
    }

    private fun handleDetail(detail: PlaybackDetail) {
        this.detail = detail
        playTrailer(detail.content, detail.autoplay)
    }

    private fun handleUserTrailerEvents(action: Action) {
        when (action) {
            is Action.Seek -> {
                val position = action.position
                // A fresh cached trailer is reused with the Vod position put ahead of its extras,
                // and the method returns here whether or not it navigated.
                trailerCache.takeIf { it.isFresh() }?.value?.let { playbackData ->
                    if (consentProvider?.canPlay(playbackData) != true) {
                        navigationController.playPlayback(playbackData.copy(
                            extra = listOf(PlaybackPosition.Vod(position)) + playbackData.extra
                        ))
                    }
                    return
                }
                // Without a fresh cache, a numeric trailer id is resolved from the seek time; this
                // result is not cached, and a failed resolve does nothing.
                detail?.content?.trailer?.trailerId?.toLongOrNull()?.let { id ->
                    trailerCache.savedAt = 0L
                    viewModelScope.launch {
                        val resolveResult = playerDataLoader.resolveBasic(id, StartPosition.Time(position))
                        if (resolveResult is ResolveResult.Success) {
                            navigationController.playPlayback(resolveResult.playbackData)
                        }
                    }
                }
            }
            is Action.Share -> {
                stop()
            }
            else -> {}
        }
    }

    private fun notifyTrailerStateEnabled(playbackData: PlaybackData) {
        trailerState.value = PlaybackState.Enabled(playbackData)
    }

    /**
     * True only while active and the current trailer id parses as a Long; an id such as "abc"
     * gives false.
     */
    override fun isPlayable(): Boolean =
        active && detail?.content?.trailer?.let {
            it.trailerId.toLongOrNull()
        } != null

    override fun deactivate() {
        active = false
    }

    override fun stop() {
        autoPlayEnabled = false
        trailerState.value = PlaybackState.Disabled
    }

    override fun setLoading(active: Boolean) {
        this.active = active
        // Re-activating repeats the autoplay check for the last detail; deactivating only clears
        // the flag and leaves trailerState as it is.
        if (active) {
            detail?.content?.let { playTrailer(it, detail!!.autoplay) }
        }
    }

    private fun playTrailer(content: Content, detailAutoplay: Boolean) {
        val trailer = content.trailer ?: return
        // Autoplay needs the trailer's flag, a numeric id, no earlier stop, the detail's autoplay
        // off and no active consent playback.
        if (trailer.autoplay && trailer.trailerId.toLongOrNull()?.let {
                autoPlayEnabled && !detailAutoplay && consentProvider?.playbackState?.active != true
            } == true) {
            if (trailerCache.isFresh()) {
                trailerState.value = PlaybackState.Enabled(trailerCache.value)
            } else {
                trailerCache.savedAt = 0L
                trailer.trailerId.toLongOrNull()?.let { trailerId ->
                    viewModelScope.launch {
                        val resolveResult = playerDataLoader.resolveBasic(trailerId)
                        // Only a Success updates the cache and sets Enabled; a failure leaves
                        // trailerState unchanged.
                        if (resolveResult is ResolveResult.Success) {
                            trailerCache = ExpiringValue(resolveResult.playbackData, 55000L)
                            notifyTrailerStateEnabled(resolveResult.playbackData)
                        }
                    }
                }
            }
        }
    }

    override fun dispose() {}
}
