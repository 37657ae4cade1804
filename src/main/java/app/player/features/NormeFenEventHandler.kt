/*
 * Reacts to NormeFenEvents. Hidden toggles playback through the session and mirrors the change in
 * the view's playing flag and button icon. SponsVisibility plays or pauses the session, and when
 * it becomes visible it also dispatches a SponsVisibleEvent if the feature state is Show. The
 * playing flag is flipped locally on each Hidden event rather than read from the player, so it
 * assumes every toggle took effect.
 */
package app.player.features

import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerPrePostNormeFenCreator
import no.tv2.android.player.base.ui.creator.features.PlayerPrePostNormeFenCreator.PlayerNormeFenView.NormeFenEvent
import player.ui3.PlayerUiSession
import normefen.PrePostSponsUiState
import normefen.SponsVisibleEvent

class NormeFenEventHandler(
    private val dispatcher: PlayerUiSession,
    private val normeFenView: PlayerPrePostNormeFenCreator.PlayerNormeFenView,
    private val creator: PlayerPrePostNormeFenCreator
) : (NormeFenEvent) -> Unit {

    override fun invoke(event: NormeFenEvent) {
        when {
            event is NormeFenEvent.Hidden -> {
                dispatcher.playerSession.onPlayPauseClicked()
                // The flag is flipped after the toggle call; for example, playing=false becomes
                // true, so the pause icon is shown.
                normeFenView.playing = !normeFenView.playing
                if (normeFenView.playing) {
                    normeFenView.btnPlaySpons.setImageResource(R.drawable.branding_ic_player_pause)
                } else {
                    normeFenView.btnPlaySpons.setImageResource(R.drawable.branding_ic_player_play)
                }
                if (normeFenView.playing) {
                    // Restart the delayed callback and keep focus on the play button
                    normeFenView.btnPlaySpons.removeCallbacks(normeFenView.delayedRunnable)
                    normeFenView.btnPlaySpons.requestFocus()
                    // Removing first leaves at most one pending run, so the runnable fires 5000 ms
                    // after the latest resume.
                    normeFenView.btnPlaySpons.postDelayed(normeFenView.delayedRunnable, 5000L)
                }
            }

            event is NormeFenEvent.SponsVisibility -> {
                if (event.visible) {
                    val prePostShow = creator.featureManager.sessionState.stateFlow.value
                    if (prePostShow is PrePostSponsUiState.Show) {
                        // Dispatch SponsVisibleEvent when the sponsor becomes visible
                        dispatcher.events.dispatch(SponsVisibleEvent(prePostShow.sponsAd.impressionUrl, false))
                    }
                    dispatcher.playerSession.play()
                } else {
                    dispatcher.playerSession.pause()
                }
            }
        }
    }
}
