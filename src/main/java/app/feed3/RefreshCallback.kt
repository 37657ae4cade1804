/*
 * Action that restarts the fragment's feed loading from the start, passing true.
 */
package app.feed3

class RefreshCallback(private val fragment: PhoneFeedFragment) : () -> Unit {
    override fun invoke() {
fragment.viewModel.loadFromStart(true)
    }
}
