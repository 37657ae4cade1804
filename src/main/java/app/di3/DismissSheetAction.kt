/*
 * Callable that passes the holder view model's user profile state to fetchDataInternally with
 * true.
 */
package app.di3

import app.feeds.CategoryFeedsViewModel

class DismissSheetAction(
    private val viewModelHolder: AbstractTvFeedsFragment<out CategoryFeedsViewModel>
) : () -> Unit {


    override fun invoke() {
        viewModelHolder.run {

            viewModel.run {
                // Nothing runs while that state is null.
                userProfileState?.let {
                    fetchDataInternally(it, true)
                }
            }
        }
    }
}
