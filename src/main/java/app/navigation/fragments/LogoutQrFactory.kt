/*
 * Returns a new logout dialog for any event. Unlike the portal handler, it attaches nothing first.
 */
package app.navigation.fragments

import androidx.fragment.app.Fragment
import logout.dialog.LogoutDialogFragment
import navigation2.NavigationEvent

object LogoutQrFactory : (NavigationEvent) -> Fragment{
    override fun invoke(event: NavigationEvent): Fragment {
        return LogoutDialogFragment()
    }
}
