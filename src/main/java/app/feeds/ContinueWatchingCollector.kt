/*
 * Refetches the continue-watching feed from its selfUri each time the flow emits, ignoring the
 * emitted Boolean. On success it swaps the new cards and a fresh timestamp into FeedState and
 * republishes category state. On failure it logs the error and leaves the feed unchanged.
 */
package app.feeds

import logging.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

// Reloads the continue-watching feed each time a value arrives.
internal class ContinueWatchingCollector(
    private val viewModel: CategoryFeedsViewModel,
    private val feedState: FeedState,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val result = try {
            // If continueWatchingIndex is still -1, this indexing throws, and the error ends up in
            // the failure branch.
            val feed = feedState.mutableFeeds[feedState.continueWatchingIndex]
            Result.success(viewModel.feedUseCase.getFeed(feed.selfUri, pageSize = feed.originalIndex))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        result.exceptionOrNull()?.let {
            Logger.tag("CategoryFeedsViewModel")
            Logger.e(it)
        }

        result.onSuccess { cwResponse ->
            val now = System.currentTimeMillis()
            // The feed is read again after the suspending fetch, so only cards and timestamp are
            // replaced and its other current fields are kept.
            val feed = feedState.mutableFeeds[feedState.continueWatchingIndex]
            feedState.mutableFeeds[feedState.continueWatchingIndex] = feed.copy(
                cards = cwResponse.cards,
                timestamp = now,
            )

            viewModel.publishCategoryState()
        }
    }
}
