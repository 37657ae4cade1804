/*
 * Ignores the event and returns a new auth host fragment whose arguments are a fresh, empty
 * Bundle.
 */
package app.navigation.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import logout.dialog.AuthHostFragment
import navigation2.NavigationEvent

object LoginQrFactory : (NavigationEvent) -> Fragment{
    override fun invoke(event: NavigationEvent): Fragment {
        val bundle = Bundle()
        return AuthHostFragment().apply {
            arguments = bundle
        }
    }
}
