package app.navigation.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.model.ParcelableModel as Navigation
import navigation2.NavigationEvent
import ui.navigation.NavigationDialogFragment

/**
 * Builds the navigation dialog from the event's Navigation.
 */
object NavigationFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        // Throws NullPointerException when the event carries no navigation.
        val navigation = event.navigation!!
        return newInstance(navigation)
    }

    private fun newInstance(navigation: Navigation): Fragment {
        return NavigationDialogFragment().also {
            // ConfirmationFragmentFactory passes its Navigation under this same "navigation" key.
            it.arguments = Bundle().apply { putParcelable("navigation", navigation) }
        }
    }
}
