/*
 * Creates the confirmation dialog for a navigation event and passes the event's navigation model
 * to it under the "navigation" argument key.
 */
package app.navigation.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.dialog.ConfirmationDialogFragment
import app.model.ParcelableModel as Navigation
import navigation2.NavigationEvent

object ConfirmationFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        // Throws if the event carries no navigation model.
        val navigation = event.navigation!!
        return newInstance(navigation)
    }

    private fun newInstance(navigation: Navigation): Fragment {
        return ConfirmationDialogFragment().apply {
            arguments = bundleOf ("navigation" to navigation)
        }
    }
}
