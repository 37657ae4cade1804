/*
 * Works as a no-argument callback that, when a mid-roll sponsor is showing, reports it as visible
 * through the UI session's events.
 */
package app.player.features

import no.tv2.android.player.base.ui.creator.features.PlayerMidNormeFenCreator
import player.ui3.PlayerUiSession
import normefen.MidSponsUiState
import normefen.SponsVisibleEvent

internal class MidNormeFenDismissAction(
    private val creator: PlayerMidNormeFenCreator,
    private val uiSession: PlayerUiSession,
) : () -> Unit {
    public override fun invoke() {
        // Reads the emitter's current value once; any state other than Show does nothing, while
        // Show dispatches its ad's impression URL flagged as mid-roll.
        creator
            .featureManager
            .normeFenDataCollector
            .midStateEmitter
            .value
            .let { value -> value as? MidSponsUiState.Show }
            ?.let { state ->
                uiSession.events.dispatch(
                    SponsVisibleEvent(
                        impressionUrl = state.sponsAd.impressionUrl,
                        isMidroll = true,
                    ),
                )
            }
    }
}
