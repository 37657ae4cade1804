/*
 * Resolves playback data for an asset, starting at the given time when one is supplied, and on
 * success wraps the data and passes it to the player with the original start position; other
 * results are ignored.
 */
package valdelio

import app.asset.StartPosition
import app.factories2.LoadResult
import playback.PlaybackDataHolder

internal class PlayItemCoroutine(private val player: ValdeLio, private val assetId: Long, private val startPosition: Long?) {
    suspend operator fun invoke() {
        val offset = startPosition?.let {
            StartPosition.Time(it)
        }
        when (val result = player.playerDataLoader.resolveBasic(assetId, offset, true)) {
            is LoadResult.Success -> {
                val data = PlaybackDataHolder(result.playbackData)
                player.handleResolverResultComplete(data, startPosition)
            }
            else -> {}
        }
    }
}
