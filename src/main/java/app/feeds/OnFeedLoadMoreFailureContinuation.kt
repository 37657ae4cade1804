/*
 * Reports a failed load-more for the feed as an update carrying no cards.
 */
package app.feeds

import app.content5.Feed

internal suspend fun onFeedLoadMoreFailureContinuation(viewModel: CategoryFeedsViewModel, feed: Feed) {
    viewModel.observeLoadMoreUpdateSource.emit(FeedLoadMoreUpdate(feed, emptyList()))
}
