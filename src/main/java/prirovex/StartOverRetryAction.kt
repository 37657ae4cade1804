/*
 * When invoked, re-requests start-over state from the fragment's view model.
 */
package prirovex

internal class StartOverRetryAction(private val fragment: TvStartOverFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.fetchStartOverState()
    }
}
