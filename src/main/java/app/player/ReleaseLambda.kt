/*
 * A function object that calls selectIndex on each controller it is given.
 */
package app.player

import app.playback2.AdPlaybackController

object ReleaseLambda : Function1<AdPlaybackController, Unit> {
    override fun invoke(playbackAd: AdPlaybackController) = playbackAd.selectIndex()
}
