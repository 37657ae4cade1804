/*
 * Parameterless callback that dispatches Action.Next to the owning fragment's view model.
 */
package app.detail2

import app.season.state.Action

class DispatchHeaderEventAction(
    private val owner: PhoneDetailFragment,
) : () -> Unit {
    override fun invoke() {
        owner.viewModel.dispatch(Action.Next)
    }
}
