/*
 * Calls the navigation controller's offline() when the flag is true; false does nothing.
 */
package app.detail2

class OfflineToggleListener(private val detailPresenter: PhoneDetailFragment) : (Boolean) -> Unit {
    override fun invoke(isOffline: Boolean) {
        if (isOffline) {
            detailPresenter.navigationController.offline()
        }
    }
}
