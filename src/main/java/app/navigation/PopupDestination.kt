package app.navigation

import app.features.RouteDefinition
import fragment.navigation.PopupTransaction
import navigation2.NavigationAction

/**
 * A popup dialog for navigation
 *
 * @property key: The key to identify this destination
 * @property transaction: The fragment transaction to execute
 */
data class PopupDestination(
    override val key: NavigationAction,
    val transaction: PopupTransaction
) : RouteDefinition
