/*
 * Attaches the navigator's auth API to its activity before returning a new logout dialog, so every
 * invocation repeats that attach.
 */
package app.navigation.fragments

import androidx.fragment.app.Fragment
import logout.dialog.LogoutDialogFragment
import navigation2.NavigationEvent

class LogoutPortalHandler(private val navigator: AppNavigator): (NavigationEvent) -> Fragment{
    override fun invoke(event: NavigationEvent): Fragment {
        navigator.authManager.auth0Api.get().attach(navigator.activity)
        return LogoutDialogFragment()
    }
}
