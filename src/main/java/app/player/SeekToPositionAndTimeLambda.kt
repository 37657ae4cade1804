/*
 * Seeks a given controller to a fixed item index and a millisecond position, both set at
 * construction.
 */
package app.player

import app.playback2.AdPlaybackController

class SeekToPositionAndTimeLambda(private val mediaItemIndex: Int, private val positionMs: Int) :
    Function1<AdPlaybackController, Unit> {
    override fun invoke(playbackAd: AdPlaybackController): Unit = playbackAd.seekTo(mediaItemIndex, positionMs)
}
