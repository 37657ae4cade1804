/*
 * Callback that calls the navigation controller's offline() only when the flag says offline.
 */
package app.detail2

class OfflineCheckAction(
    private val owner: PhoneDetailFragment
) : (Boolean) -> Unit {
    override fun invoke(isOnline: Boolean) {
        if (!isOnline) {
            owner.navigationController.offline()
        }
    }
}
