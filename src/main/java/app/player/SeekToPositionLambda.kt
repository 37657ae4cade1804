/*
 * Seeks a given controller to a single position captured when the object is built.
 */
package app.player

import app.playback2.AdPlaybackController

class SeekToPositionLambda(private val position: Int) : Function1<AdPlaybackController, Unit> {
    override fun invoke(playbackAd: AdPlaybackController): Unit = playbackAd.seekTo(position)
}
