/*
 * Emits an empty list to the view model's categoryFeedsSource.
 */
package app.feeds

internal suspend fun loadCategoryFeedsContinuation(viewModel: CategoryFeedsViewModel) {
    viewModel.categoryFeedsSource.emit(emptyList())
}
