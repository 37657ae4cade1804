package app.detail2

import app.season.state.Action

/**
 * Answer of the download options popup: true (abort/remove the download) cancels it through the
 * view model; false leaves the download as it is.
 */
class DownloadOptionsAction(private val presenter: PhoneDetailFragment) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            presenter.viewModel.dispatch(Action.Cancel)
        }
    }
}
