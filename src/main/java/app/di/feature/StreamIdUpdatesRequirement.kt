package app.di.feature

import app.asset.SumoAssetParameter
import app.media.parameters.SumoLiveMetadataParameter
import welmerix.StateHolder
import player.state.LiveMetadata
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

/**
 * Process for initialising state to hold updates to Stream Id.
 * The state is only provided for channel assets.
 */
class StreamIdUpdatesRequirement(
    private val streamIdUpdates: StateHolder,
) : AssetProcessCore() {

    override val dependency: AssetProcess.Dependency
        get() = ResolvingDependency

    override suspend fun produce(input: Set<out Process>): SumoLiveMetadataParameter {
        // first() throws NoSuchElementException when the input holds no SumoAssetParameter.
        val asset = input.filterIsInstance<SumoAssetParameter>().first().value
        // Only channel assets get LiveMetadata; other assets produce a parameter wrapping null.
        val liveMetadata = if (asset.isChannel) {
            LiveMetadata(streamIdUpdates)
        } else {
            null
        }

        return SumoLiveMetadataParameter(liveMetadata)
    }
}
