/*
 * Restarts playback loading for one content id. It marks the detail as pending, clears cached
 * playback, cancels content loading and any earlier playback job, and then launches a new
 * PlaybackLoadCoroutine in the view model scope.
 */
package app.detail

import androidx.lifecycle.viewModelScope
import app.season.state.PlaybackDetail as SeasonScreenState
import kotlinx.coroutines.launch

internal class LoadPlaybackAction(
    private val viewModel: DetailViewModel,
    private val contentId: String,
    private val playbackPosition: Long,
    private val playbackId: Long?,
    private val autoPlay: Boolean
) : (SeasonScreenState) -> Unit {
    override fun invoke(detailState: SeasonScreenState) {
        viewModel.detailProvider.current().detailPending = true
        viewModel.detailProvider.playbackCache().clear()
        viewModel.detailProvider.content().cancel()
        // Cancelling before the new job is assigned keeps a single playback load running at a
        // time.
        viewModel.playbackJob?.cancel()
        viewModel.playbackJob = viewModel.viewModelScope.launch {
            PlaybackLoadCoroutine(
                viewModel,
                contentId,
                detailState,
                playbackPosition,
                playbackId,
                autoPlay
            )()
        }
    }
}
