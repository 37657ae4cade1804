/*
 * Returns a new player error report dialog for any event and reads nothing from the event.
 */
package app.navigation.fragments

import androidx.fragment.app.Fragment
import navigation2.NavigationEvent
import playererror.PlayerErrorReportDialog

object PlayerErrorReportFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        return PlayerErrorReportDialog()
    }
}
