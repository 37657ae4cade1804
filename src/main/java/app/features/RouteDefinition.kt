package app.features

import navigation2.NavigationAction

/**
 * A navigation route a feature registers, found by its [key].
 */
interface RouteDefinition {
    val key: NavigationAction
}
