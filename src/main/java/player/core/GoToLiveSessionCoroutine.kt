package player.core

import gotolive.PlayerState as GoToLiveState
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.VideoPlayer

class GoToLiveSessionCoroutine(private val session: VideoPlayer,
                               private val goToLiveLoader: ViewModelHolder) {

  /**
   * Both redirect states replace playback with the given asset id. Every other state is ignored.
   */
  class GoToLiveCollector(private val viewModel: ViewModelHolder) : FlowCollector<GoToLiveState> {
    override suspend fun emit(value: GoToLiveState) {
      when (value) {
        is GoToLiveState.ForceRedirect -> viewModel.viewModel.replacePlayback(assetId = value.assetId)
        is GoToLiveState.WatchLive -> viewModel.viewModel.replacePlayback(value.assetId)
        else -> {}
      }
    }
  }

  suspend operator fun invoke() {
    // Suspends until the session scope is cancelled. The prompt's answers come among the UI events;
    // events that are not GoToLiveState are dropped by the filter.
    session.events.subtitleEvents.collect(GoToLiveFilter(GoToLiveCollector(goToLiveLoader)))
  }

}
