package app.accessibility

import app.pip.PipController
import app.pip2.PipState
import player.ui3.PlayerUiSession

class PipStateCollector(
    private val pipStateSource: PipController,
    private val playerBinding: PlayerUiSession,
) {
    /**
     * Suspends for as long as the caller's scope lives. Only PipState.PipOpening acts: it clears the
     * relative subtitle Y position, and other states change nothing.
     */
    suspend operator fun invoke() {
        pipStateSource.pipState.collect { state ->
            when (state) {
                is PipState.PipOpening -> playerBinding.playerSession.getExoPlayerView()?.setRelativeSubtitleYPosition(null)
                else -> {}
            }
        }
    }
}
