/*
 * Forwards to the hosting activity's back press, and does nothing while the fragment has no
 * activity.
 */
package app.detail.tv

class ActivityBackAction(private val fragment: DetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
