package app.components

import player.di.PlayerDependencies

/**
 * Creates a [ScopedComposite] for the given [PlayerDependencies].
 */
interface ErrorResolver {
    /**
     * [parent] supplies the dependencies the composite is built from.
     */
    fun resolve(parent: PlayerDependencies): ScopedComposite
}
