/*
 * Pairs a tag with a factory that builds a fragment from a NavigationEvent, an optional in-place
 * updater and a transition animation.
 */
package fragment.navigation

import androidx.fragment.app.Fragment
import navigation2.NavigationEvent

data class ViewFragmentTransaction(
    val tag: String,
    val creator: (event: NavigationEvent) -> Fragment?,
    val updater: ((event: NavigationEvent, current: Fragment) -> Unit)? = null,
    val animation: TransitionAnimation = TransitionAnimation.NONE,
)
