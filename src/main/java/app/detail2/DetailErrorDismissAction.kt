package app.detail2

import ui.binding.FragmentDetailBinding

/**
 * Dismissing the detail error dialog without retrying leaves the detail screen.
 */
class DetailErrorDismissAction(
    private val presenter: PhoneDetailFragment,
    private val binding: FragmentDetailBinding,
) : () -> Unit {
    override fun invoke() {
        presenter.goBackAfterPopupIsDismissed(binding)
    }
}
