/*
 * Decides for each playback position event whether a skip overlay shows. It is hidden while in
 * PiP, during an ad or while the player UI is visible. Otherwise the creator maps the content
 * position and skip chapters to an overlay state, the layout applies it, and a visible skip is
 * logged.
 */
package app.player.features

import android.widget.Button
import app.pip2.PipState
import app.services.PlayerUiEventManager
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator
import overlay.PlayerOverlayState

/**
 * Applies playback event visibility logic for skip button overlays.
 */
suspend fun playbackEventSkipCoroutine(
    creator: PlayerSkipButtonCreator<Button>,
    state: PlayerEvent,
    layout: PlayerSkipButtonCreator.SkipFrameLayout<Button>,
    events: VideoPlayer
) {
    val uiState = creator.featureManager.uiEventManager.visible
    val pipActive = creator.pipSource?.pipState?.value is PipState.InPipMode
    // Callers must pass a PlayerEvent.Position. Because `||` stops at the first true value, the
    // cast runs only when PiP is not active, and any other event type then throws.
    val hidden = pipActive || (state as PlayerEvent.Position).isAd || uiState == PlayerUiEventManager.UiState.Visible
    if (hidden) {
        layout.applySkipState(PlayerOverlayState.Hidden)
        return
    }
    val position = state as PlayerEvent.Position
    val overlayState: PlayerOverlayState =
        creator.toSkipState(creator.skipChapters, position.contentPosition, uiState)

    // Logging receives both the type that was requested and the type the layout reports it
    // applied, but only for Visible states.
    val appliedType = layout.applySkipState(overlayState)
    (overlayState as? PlayerOverlayState.Visible)?.type?.let { type ->
        creator.logSkipShown(type, appliedType, events)
    }
}
