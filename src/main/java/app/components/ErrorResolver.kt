package app.components

import player.di.PlayerDependencies

/**
 * Creates a [ScopedComponent] for the given [PlayerDependencies].
 */
interface ErrorResolver {
    /**
     * [parent] supplies the dependencies the composite is built from.
     */
    fun resolve(parent: PlayerDependencies): ScopedComponent
}
