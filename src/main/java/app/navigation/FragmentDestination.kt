package app.navigation

import app.features.RouteDefinition
import fragment.navigation.ViewFragmentTransaction
import navigation2.NavigationAction

/**
 * A destination for navigation
 *
 * @property key: The key to identify this destination
 * @property transaction: The fragment transaction to execute
 */
data class FragmentDestination(
    override val key: NavigationAction,
    val transaction: ViewFragmentTransaction
) : RouteDefinition
