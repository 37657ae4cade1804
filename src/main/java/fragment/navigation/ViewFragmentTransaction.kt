package fragment.navigation

import androidx.fragment.app.Fragment as q
import navigation2.NavigationEvent

/**
 * The creator may return null, and the animation defaults to NONE.
 */
data class ViewFragmentTransaction(
    val tag: String,
    val creator: (event: NavigationEvent) -> q?,
    val updater: ((event: NavigationEvent, current: q) -> Unit)? = null,
    val animation: TransitionAnimation = TransitionAnimation.NONE,
)
