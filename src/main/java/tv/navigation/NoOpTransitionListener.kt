/*
 * Transition updater that does nothing; LOGIN_QR uses it as its updater.
 */
package tv.navigation

import androidx.fragment.app.Fragment
import navigation2.NavigationEvent

object NoOpTransitionListener : (NavigationEvent, Fragment) -> Unit {
    override fun invoke(p1: NavigationEvent, p2: Fragment) {
    }
}
