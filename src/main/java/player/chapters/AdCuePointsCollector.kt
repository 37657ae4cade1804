/*
 * Pushes a list of ad cue points straight onto the progress seek bar view.
 */
package player.chapters

import no.tv2.android.lib.player.ui.creator.view.PlayerUIProgressSeekBarView

class AdCuePointsCollector(private val seekBarView: PlayerUIProgressSeekBarView) {
    suspend fun collect(adCuePoints: List<Float>) {
        seekBarView.adCuePoints = adCuePoints
    }
}
