/*
 * A navigation target is a web URL, a drawable resource id, or NoTarget.
 */
package app.ui.state

sealed class NavigationTarget {

    data class Web(val url: String) : NavigationTarget()

    data class Drawable(val resId: Int) : NavigationTarget()

    object NoTarget : NavigationTarget()

}
