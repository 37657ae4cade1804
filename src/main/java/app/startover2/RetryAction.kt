/*
 * Retry callback that makes the fragment's view model fetch the start-over state again.
 */
package app.startover2

class RetryAction(private val fragment: StartOverFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.viewModel.fetchStartOverState()
    }
}
