/*
 * Factory that yields no fragment, for actions handled by a custom action.
 */
package tv.navigation

import androidx.fragment.app.Fragment
import navigation2.NavigationEvent

object NullFragmentFactory : (NavigationEvent) -> Fragment? {
    override fun invoke(p1: NavigationEvent): Fragment? {
        return null
    }
}
