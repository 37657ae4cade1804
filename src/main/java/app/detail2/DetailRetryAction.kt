package app.detail2

import android.view.View
import app.season.state.Action
import ui.binding.FragmentDetailBinding

/**
 * Retry from the detail error dialog: shows the spinner again and asks the view model to reload.
 * The error is kept for callers that look at what failed.
 */
class DetailRetryAction(
    val error: Any?,
    private val presenter: PhoneDetailFragment,
    private val binding: FragmentDetailBinding,
) : () -> Unit {
    override fun invoke() {
        binding.loading.visibility = View.VISIBLE
        presenter.viewModel.dispatch(Action.Retry)
    }
}
