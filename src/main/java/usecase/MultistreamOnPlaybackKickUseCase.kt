package usecase

import app.content4.NavigationState
import app.controllers.NavigationController
import app.controllers.NavigationResultEmitter
import app.controllers.SilentLoginStore
import app.factory2.PlaybackKickCombiner
import app.factory2.PlaybackKickFilter
import app.factory2.PlaybackKickStateMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import signals.SignalEvent
import navigation2.NavigationAction
import navigation3.DefaultNavigationSource
import navigation3.NavigationMultistream

/**
 * Shows the multistream solution when playback was stopped because the stream limit was reached.
 * A kick waits in [kick] until the main screen is resumed, so it is never shown behind another
 * activity.
 */
class MultistreamOnPlaybackKickUseCase(
    val signalController: SilentLoginStore,
    val navigationResultController: NavigationResultEmitter,
    val navigationController: NavigationController,
) {
    /** The pending kick: Valid with the stream to solve, or NavigationNone. */
    val kick = MutableStateFlow<NavigationState>(NavigationState.NavigationNone)

    /**
     * Runs until the calling scope ends. Each pending kick is shown once, the next time resumed
     * is true.
     */
    suspend fun observe(resumed: Flow<Boolean>) = coroutineScope {
        // A stream stopped for the stream limit (posted by the player's error handling) becomes the
        // pending kick.
        launch {
            signalController.signals.filterIsInstance<SignalEvent.KillStreamAndRedirect>()
                .collect { kick.value = NavigationState.Valid(it.redirect) }
        }
        val combiner = PlaybackKickCombiner()
        combine(kick, resumed) { state, isResumed -> combiner.combine(state, isResumed) }
            .collect(PlaybackKickFilter(PlaybackKickStateMapper(ShowMultistream(this@MultistreamOnPlaybackKickUseCase))))
    }

    private class ShowMultistream(
        private val owner: MultistreamOnPlaybackKickUseCase,
    ) : FlowCollector<NavigationMultistream> {
        override suspend fun emit(value: NavigationMultistream) {
            // Cleared first, so the same kick is not shown again on the next resume.
            owner.kick.value = NavigationState.NavigationNone
            owner.navigationController.navigate(NavigationAction.MULTISTREAM_SOLUTION, value)
            // The solution's answer: play chosen (the other streams end) plays the stream again here.
            val result = owner.navigationResultController.flow.first { it.key is DefaultNavigationSource }
            if (result.value.isValid()) owner.navigationController.playById(value.assetId)
        }
    }
}
