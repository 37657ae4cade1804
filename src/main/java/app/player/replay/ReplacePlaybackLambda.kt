/*
 * Adapts PlayerViewModel.replacePlayback to a three-argument function, passing a null contentUrl
 * and keepPosition set to true.
 */
package app.player.replay

import app.playback.save.PlaybackPosition

class ReplacePlaybackLambda(private val viewModel: PlayerViewModel) : Function3<Long, String?, PlaybackPosition?, Unit> {
    override fun invoke(assetId: Long, contentId: String?, playbackPosition: PlaybackPosition?) {
        viewModel.replacePlayback(assetId, contentId, null, playbackPosition, keepPosition = true)
    }
}
