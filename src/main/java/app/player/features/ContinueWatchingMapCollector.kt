/*
 * Turns each playback item into continue-watching data built from its asset title and branded
 * image, and passes only that data to the downstream collector.
 */
package app.player.features

import kotlinx.coroutines.flow.FlowCollector
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator
import playback.state.getAsset
import playback2.PlaybackData

internal class ContinueWatchingMapCollector<T>(
    private val upstream: FlowCollector<Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws if a value is not PlaybackData.
        val data = value as PlaybackData
        upstream.emit(
            PlayerContinueWatchingCreator.ContinueWatchingData(
                title = data.asset.title,
                image = data.getAsset().brandedImage,
            ),
        )
    }
}
