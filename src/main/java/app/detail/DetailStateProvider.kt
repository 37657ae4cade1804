/*
 * Loads detail data for a navigation target and publishes each phase as a LoadResult on a state
 * flow. fetchDetail sets Loading, then calls the use case in the given scope with navigationDetail
 * and detailPending. A failure is logged and published as an Error. A success clears the pending
 * flag, strips one-shot playback settings from the target, and publishes Success. navigationDetail
 * must be assigned before the first fetch.
 */
package app.detail

import app.content2.DetailUseCase
import app.error.AppError
import navigation3.PlaybackTarget as NavigationDetail
import app.season.state.LoadResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class DetailStateProvider(
    private val viewModelScope: CoroutineScope,
    private val detailUseCase: DetailUseCase
) {
    private val mutableState = MutableStateFlow<LoadResult>(LoadResult.Loading)
    val state: MutableStateFlow<LoadResult> = mutableState

    /**
     * If this is unassigned, the read inside the try throws, and the fetch ends as an Error state.
     */
    lateinit var navigationDetail: NavigationDetail
    var detailPending: Boolean = false

    fun fetchDetail() {
        // Loading is set before launching, so observers see it even when the coroutine starts
        // later.
        mutableState.value = LoadResult.Loading
        viewModelScope.launch {
            // Cancellation is rethrown so the coroutine stops; any other failure becomes an error state.
            val result = try {
                Result.success(detailUseCase.invoke(navigationDetail, detailPending))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Result.failure(t)
            }
            result.onFailure { t ->
                Timber.tag("DetailStateProvider").e(t)
                mutableState.value = LoadResult.Error(AppError.resolveError(t))
            }.onSuccess { detail ->
                detailPending = false
                // Autoplay and start position are reset so that a later refetch does not apply
                // them again; FeedTarget also drops its content.
                navigationDetail = when (val current = navigationDetail) {
                    is NavigationDetail.PathTarget -> current.copy(autoPlay = false, startPositionSeconds = null)
                    is NavigationDetail.FeedTarget -> current.copy(autoPlay = false, startPositionSeconds = null, content = null)
                    is NavigationDetail.IdAndTypeTarget -> current.copy(autoPlay = false, startPositionSeconds = null)
                }
                mutableState.value = LoadResult.Success(detail)
            }
        }
    }
}
