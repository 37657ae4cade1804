/*
 * Passes its stored index to setRepeatMode on each controller it is invoked with.
 */
package app.player

import app.playback2.AdPlaybackController

class SelectTrackLambda(private val index: Int) : Function1<AdPlaybackController, Unit> {
    override fun invoke(playbackAd: AdPlaybackController) = playbackAd.setRepeatMode(index)
}
