package recommendations2

import app.content5.DeviceState
import app.controllers.SilentLoginStore
import app.factories.SessionProfileRepository
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the controller that refreshes the TV launcher's continue-watching row after playback. The
 * SilentLoginStore provider itself is handed on, so the controller reads the store when it needs it.
 */
class RecommendationsFactory(
    private val scopeProvider: Provider<CoroutineScope>,
    private val profileProvider: Provider<SessionProfileRepository>,
    private val updaterProvider: Provider<ContinueWatchingUpdater>,
    private val signalProvider: Provider<SilentLoginStore>,
    private val featureTogglesProvider: Provider<DeviceState>,
) : vg.a_2<TvContinueWatchingAfterPlaybackController> {
    override fun get(): TvContinueWatchingAfterPlaybackController = TvContinueWatchingAfterPlaybackController(
        scopeProvider.get(), profileProvider.get(), updaterProvider.get(), signalProvider, featureTogglesProvider.get()
    )
}
