package no.tv2.android.lib.player.ui.creator.view

import app.playback5.PlaybackState

class RootLayoutShowVideoAction(
    private val playerUIRootLayout: PlayerUIRootLayout
) : () -> Unit {
    override fun invoke() {
        // Toggles the layout's controls for the video playback type.
        playerUIRootLayout.visibilityCoordinator.toggleUI(PlaybackState.PlaybackType.VIDEO)
    }
}
