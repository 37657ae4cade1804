/*
 * Seeks the given controller to Int.MAX_VALUE, the largest possible position.
 */
package app.player

import app.playback2.AdPlaybackController

object SeekToEndLambda : Function1<AdPlaybackController, Unit> {
    override fun invoke(playbackAd: AdPlaybackController): Unit = playbackAd.seekTo(Int.MAX_VALUE)
}
