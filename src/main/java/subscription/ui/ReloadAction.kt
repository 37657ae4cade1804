/*
 * Callback that asks the subscription fragment's view model to reload its data.
 */
package subscription.ui

class ReloadAction(private val fragment: SubscriptionFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.refresh()
    }
}
