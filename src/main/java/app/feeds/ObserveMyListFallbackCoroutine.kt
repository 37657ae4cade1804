/*
 * Collects favorites sets, writing each into the feed cache with the current time and then
 * republishing the category state.
 */
package app.feeds

import app.flow.buffered
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import no.tv2.android.domain.entities.FavoriteItem

class ObserveMyListFallbackCoroutine(
    private val source: Flow<Set<FavoriteItem>>,
    private val cache: FeedState,
    private val viewModel: CategoryFeedsViewModel,
) {
    suspend fun run() {

        try {

            source.buffered(1).collect {
                cache.updateWithMyListIds(it, System.currentTimeMillis())
                viewModel.publishCategoryState()
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine can still stop; any other error ends
            // collection without propagating.
            throw e
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
    }
}
