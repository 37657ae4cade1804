/*
 * Each call reads the root layout's current properties and returns whatever their controls
 * visibility config's createCoordinator builds.
 */
package no.tv2.android.lib.player.ui.creator.view

import app.playback5.PlaybackUi as PlayerUIProperties

class RootLayoutPropertiesGetter(
    private val playerUIRootLayout: PlayerUIRootLayout
)  : () -> PlayerUIProperties {

    override fun invoke(): PlayerUIProperties {
        return playerUIRootLayout.properties.controlsVisibilityConfig.createCoordinator()
    }
}
