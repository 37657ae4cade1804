/*
 * Reacts to each favorites set: in cache mode it refreshes the page, otherwise it refetches My
 * List feeds, stores the ids with the current time and republishes state.
 */
package app.feeds

import app.flow.buffered
import kotlinx.coroutines.flow.Flow
import no.tv2.android.domain.entities.FavoriteItem

class ObserveMyListFeedCoroutine(
    private val source: Flow<Set<FavoriteItem>>,
    private val viewModel: CategoryFeedsViewModel,
    private val cache: FeedState,
) {
    suspend fun run() {

        // Buffer size is fixed once when collection starts: 0 if the cache is valid but unused,
        // otherwise 1.
        source.buffered(if (viewModel.isCacheValid() && !viewModel.useCache) 0 else 1).collect {
            if (viewModel.useCache) {
                viewModel.refreshPage()
            } else {
                viewModel.fetchMyListFeeds(cache)
                cache.updateWithMyListIds(it, System.currentTimeMillis())
                viewModel.publishCategoryState()
            }
        }
    }
}
