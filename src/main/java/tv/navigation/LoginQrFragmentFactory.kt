/*
 * Creates a DialogHostFragment with an empty argument bundle for the login QR popup; nothing from
 * the event is used.
 */
package tv.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.fragment.DialogHostFragment
import navigation2.NavigationEvent

object LoginQrFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        return DialogHostFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }
}
