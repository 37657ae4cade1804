/*
 * Builds the navigation dialog for an event and puts the event's navigation model into its
 * arguments as a Parcelable under the "navigation" key.
 */
package app.navigation.fragments

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.model.ParcelableModel as Navigation
import navigation2.NavigationEvent
import ui.navigation.NavigationDialogFragment

object NavigationFragmentFactory : (NavigationEvent) -> DialogFragment {
    override fun invoke(event: NavigationEvent): DialogFragment {
        // Throws if the event has no navigation model.
        val navigation = event.navigation!!
        return newInstance(navigation)
    }

    private fun newInstance(navigation: Navigation): DialogFragment {
        return NavigationDialogFragment().also {
            it.arguments = Bundle().apply { putParcelable("navigation", navigation) }
        }
    }
}
