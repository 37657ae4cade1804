/*
 * Finds the channel that carries an asset in the live controller's state and plays that channel's
 * asset from the given air time. play suspends while it collects the live state. Each emission in
 * which the asset and its channel asset id are found launches a separate playback in the given
 * scope.
 */
package app.startover

import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import live.LiveContent

class PlayChannelById(
    val scope: CoroutineScope,
    val viewModel: StartOverViewModel,
    val assetId: Long,
    val airTime: OffsetDateTime,
) {
    /**
     * The collector never stops collection after a match, so every later matching emission starts
     * another playback.
     */
    suspend fun play() {
        viewModel.liveController.state
            .collect(ChannelAssetCollector(assetId, scope, viewModel, airTime))
    }

    private class ChannelAssetCollector(
        val assetId: Long,
        val scope: CoroutineScope,
        val viewModel: StartOverViewModel,
        val airTime: OffsetDateTime,
    ) : FlowCollector<LiveContent> {

        override suspend fun emit(value: LiveContent) {
            // Emissions are skipped silently when the asset, its channel or the channel's asset id
            // is null.
            value.findById(assetId)?.channel?.let { channel ->
                channel.assetId?.let { channelAssetId ->
                    scope.launch {
                        PlayAtAirTime(viewModel, channelAssetId, airTime).play()
                    }
                }
            }
        }
    }
}
