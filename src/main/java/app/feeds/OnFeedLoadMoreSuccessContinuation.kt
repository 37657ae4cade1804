/*
 * Publishes the cards loaded for a feed as one FeedLoadMoreUpdate on the view model's
 * observeLoadMoreUpdateSource.
 */
package app.feeds

import app.content5.Feed
import app.content5.FeedCard

internal suspend fun onFeedLoadMoreSuccessContinuation(
    viewModel: CategoryFeedsViewModel,
    feed: Feed,
    feedItems: List<FeedCard>,
) {
    viewModel.observeLoadMoreUpdateSource.emit(FeedLoadMoreUpdate(feed, feedItems))
}
