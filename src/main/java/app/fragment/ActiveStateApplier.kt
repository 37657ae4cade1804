/*
 * Switches the fragment to active or inactive according to the flag.
 */
package app.fragment

class ActiveStateApplier(private val fragment: BaseFragment) {
    suspend fun invoke(active: Boolean) {
        if (active) {
            fragment.setActive()
        } else {
            fragment.setInactive()
        }
    }
}
