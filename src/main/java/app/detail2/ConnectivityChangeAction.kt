/*
 * Callback taking an online flag: online dispatches a ContentToggle that disables the event's
 * content on the fragment's view model, while offline calls the navigation controller's offline().
 */
package app.detail2

import app.season.state.Action
import app.model.ContentMetadata

class ConnectivityChangeAction(
    private val owner: PhoneDetailFragment,
    private val event: ContentMetadata,
) : (Boolean) -> Unit {
    override fun invoke(isOnline: Boolean) {
        if (isOnline) {
            owner.viewModel.dispatch(
                Action.ContentToggle(
                    contentId = event.contentId,
                    enabled = false
                )
            )
        } else {
            owner.navigationController.offline()
        }
    }
}
