/*
 * Wraps the event's navigation in a NavigationDialogFragment under the "navigation" key;
 * KidProfileNavigator uses it for WEB_QR.
 */
package tv.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.navigation.dialog.NavigationDialogFragment
import navigation2.NavigationEvent

object PlaybackFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        // Throws if navigation is null.
        val navigation = event.navigation!!
        return NavigationDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("navigation", navigation)
            }
        }
    }
}
