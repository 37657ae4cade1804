/*
 * Loads player data for a content id and turns it into either a live-event screen or a resolved
 * playback. Failures other than cancellation, and a null player, are reported as retryable errors.
 * Their retry calls loadPlaybackFromId with the same id, position and autoplay flag; playbackId is
 * not passed to that retry.
 */
package app.detail

import app.content5.Content
import app.season.state.DetailErrorRetryAction
import app.season.state.PlaybackDetail as SeasonScreenState
import app.season.state.toPositionParameter
import app.error.AppError
import errors.resolveErrorMessage as toAppError
import navigation3.PlaybackTarget as NavigationDetail
import app.player.PlayerSource
import kotlin.coroutines.cancellation.CancellationException

internal class PlaybackLoadCoroutine(
    private val viewModel: DetailViewModel,
    private val contentId: String,
    private val detailState: SeasonScreenState,
    private val playbackPosition: Long,
    private val playbackId: Long?,
    private val autoPlay: Boolean
) {
    suspend operator fun invoke() {
        val result = runCatching { viewModel.getPlayer(contentId) }
            // Cancellation has to reach the coroutine instead of being treated as a failure
            .onFailure { if (it is CancellationException) throw it }
        // The thrown error is checked before the null player, so a failure keeps its own mapped
        // message instead of becoming NotFound.
        val error = result.exceptionOrNull()
        if (error != null) {
            viewModel.errorRetryEventSource.emit(
                DetailErrorRetryAction(
                    error.toAppError(),
                    actionToRetry = { viewModel.loadPlaybackFromId(contentId, playbackPosition, autoPlay) }
                )
            )
            return
        }
        val player = result.getOrNull()
        if (player == null) {
            viewModel.errorRetryEventSource.emit(
                DetailErrorRetryAction(
                    AppError.NotFound,
                    actionToRetry = { viewModel.loadPlaybackFromId(contentId, playbackPosition, autoPlay) }
                )
            )
            return
        }

        // The live-event screen opens only for shows whose player is live and has an empty
        // availableFrom; every other case goes through resolveAndPlay.
        if (player.availableFrom.isEmpty() && player.live && detailState.content is Content.Show) {
            viewModel.navigationController.showLiveEvent(
                PlayerSource.LiveEvent(
                    id = player.assetId.toLongOrNull() ?: -1L,
                    epgId = 0L,
                    parentId = 0L,
                    title = player.title,
                    imageSrc = detailState.content.image?.src
                )
            )
        } else {
            viewModel.dataLoader.resolveAndPlay(
                contentType = player.assetId.toLongOrNull() ?: -1L,
                title = contentId,
                assetId = playbackPosition,
                startPosition = player.toPositionParameter(playbackId),
                autoPlay = autoPlay,
                content = detailState.content.withPlayer(player),
                isVideoContent = (viewModel.detailProvider.current()
                    .navigationDetail as? NavigationDetail.FeedTarget)
                    ?.isContentProviderCatchup
                    ?: false
            )
        }
    }
}
