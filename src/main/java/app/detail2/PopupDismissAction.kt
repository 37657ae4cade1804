/*
 * Runs after a popup closes. A Custom result navigates back with the stored binding, while any
 * other result dispatches Pause to the view model.
 */
package app.detail2

import app.dialog2.DialogResult
import app.season.state.Action
import ui.binding.FragmentDetailBinding

class PopupDismissAction(private val popupResult: DialogResult, private val presenter: PhoneDetailFragment, private val dismissTarget: FragmentDetailBinding) : () -> Unit {
    override fun invoke() {
        if (popupResult is DialogResult.Custom) {
            presenter.goBackAfterPopupIsDismissed(dismissTarget)
        } else {
            presenter.viewModel.dispatch(Action.Pause)
        }
    }
}
