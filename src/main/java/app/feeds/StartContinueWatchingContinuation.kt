/*
 * Collects activeSource through ActiveSourceCollector into a ContinueWatchingCollector bound to
 * this feed state, suspending while collection runs.
 */
package app.feeds

internal suspend fun startContinueWatchingContinuation(viewModel: CategoryFeedsViewModel, feedState: FeedState) {
    viewModel.activeSource.collect(
        ActiveSourceCollector(ContinueWatchingCollector(viewModel, feedState), viewModel)
    )
}
