/*
 * Parameterless callback that dispatches Action.Previous to the owning fragment's view model.
 */
package app.detail2

import app.season.state.Action

class DispatchFooterEventAction(
    private val owner: PhoneDetailFragment,
) : () -> Unit {
    override fun invoke() {
        owner.viewModel.dispatch(Action.Previous)
    }
}
