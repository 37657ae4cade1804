/*
 * Sets the skip layout's PiP flag from the current content's ad state and the creator's PiP state.
 */
package app.player.features

import android.widget.Button
import playerutil.currentContent
import app.pip2.PipState
import media.playback.events.VideoPlayer
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator

/**
 * Updates the skip layout according to the current PiP state.
 */
suspend fun pipVisibilityCoroutine(
    playerState: VideoPlayer,
    creator: PlayerSkipButtonCreator<Button>,
    layout: PlayerSkipButtonCreator.SkipFrameLayout<Button>
) {
    // The result is false only when the current content has an ad and the PiP state is
    // Unavailable. Null content, no ad or any other PiP state gives true.
    val pipInactive = if (currentContent(playerState)?.hasAd == true && creator.pipSource?.pipState?.value == PipState.Unavailable) {
        false
    } else true
    layout.setPipActive(pipInactive)
}
