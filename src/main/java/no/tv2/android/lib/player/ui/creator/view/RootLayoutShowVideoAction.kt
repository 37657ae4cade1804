package no.tv2.android.lib.player.ui.creator.view

import app.playback5.PlaybackState

class RootLayoutShowVideoAction(
    private val playerUIRootLayout: PlayerUIRootLayout
) : () -> Unit {
    override fun invoke() {
        // Switches the layout's visibility coordinator to the video playback type.
        playerUIRootLayout.visibilityCoordinator.applyPlaybackType(PlaybackState.PlaybackType.VIDEO)
    }
}
