/*
 * Callable that performs the activity's back press unless the holder reports auto-play enabled.
 */
package app.di3

import app.feeds.CategoryFeedsViewModel

class HandleBackAction(
    private val viewModelHolder: AbstractTvFeedsFragment<out CategoryFeedsViewModel>
) : () -> Unit {

    override fun invoke() {
        if (!viewModelHolder.isAutoPlayEnabled()) {
            viewModelHolder.activity?.onBackPressed()
        }
    }
}
