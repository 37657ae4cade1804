/*
 * Handles a skip-button press by first logging the click for the overlay type and then seeking the
 * player session to the target position.
 */
package app.player.features

import android.widget.Button
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator
import overlay.PlayerOverlayState
import player.ui3.PlayerUiSession

class SkipSeekHandler(private val creator: PlayerSkipButtonCreator<Button>,
                      private val playerContext: PlayerUiSession) : (Long, PlayerOverlayState.OverlayType) -> Unit {

    override fun invoke(millis: Long,
                        ot: PlayerOverlayState.OverlayType) {
        creator.logSkipClicked(ot, playerContext.playerSession)
        // seekTo takes whole seconds, so the millisecond target is truncated: 90999 ms becomes 90.
        playerContext.playerSession.seekTo(
            millis.toDuration(
                DurationUnit.MILLISECONDS
            ).inWholeSeconds.toInt()
        )
    }
}
