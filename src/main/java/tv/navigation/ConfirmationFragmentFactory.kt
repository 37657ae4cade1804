/*
 * Turns a navigation event into a ConfirmDialogFragment whose arguments hold the event's
 * navigation under the "navigation" key.
 */
package tv.navigation

import androidx.fragment.app.Fragment
import ui.confirm.ConfirmDialogFragment
import bundles.BundleUtils
import navigation2.NavigationEvent

object ConfirmationFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        // Throws if the event carries no navigation.
        val navigation = event.navigation!!
        return ConfirmDialogFragment().apply {
            arguments = BundleUtils.bundleOf(
                "navigation" to navigation
            )
        }
    }
}
