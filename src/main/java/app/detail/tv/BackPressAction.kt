/*
 * Back handler for the error state: a custom dialog result leaves the screen through the activity,
 * and any other error dispatches Action.Pause to the view model.
 */
package app.detail.tv

import app.dialog2.DialogResult
import app.season.state.Action
import app.season.state.DetailViewState

class BackPressAction(private val fragment: DetailFragment, private val state: DetailViewState) : () -> Unit {
    override fun invoke() {
        // The state must be DetailViewState.Error; any other state fails this cast.
        if ((state as DetailViewState.Error).errorMessageType is DialogResult.Custom) {
            fragment.activity?.onBackPressed()
        } else {
            fragment.viewModel.dispatch(Action.Pause)
        }
    }
}
