/*
 * Each invocation builds a new PlayerUIVisibilityCoordinator bound to the given root layout;
 * nothing is cached between calls.
 */
package no.tv2.android.lib.player.ui.creator.view

import visibility.PlayerUIVisibilityCoordinator

class RootLayoutCoordinatorInitializer(
    private val playerUIRootLayout: PlayerUIRootLayout
): () -> PlayerUIVisibilityCoordinator {
    override fun invoke(): PlayerUIVisibilityCoordinator {
        return PlayerUIVisibilityCoordinator(playerUIRootLayout)
    }
}
