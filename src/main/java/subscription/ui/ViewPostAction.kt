/*
 * Callback that posts the fragment's back handling to its view's queue, and does nothing once the
 * view is gone.
 */
package subscription.ui

class ViewPostAction(private val fragment: SubscriptionFragment) : () -> Unit {
    override fun invoke() {
        fragment.view?.post { fragment.onBackPressed() }
    }
}
