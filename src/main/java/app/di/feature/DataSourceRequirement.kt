/*
 * Produces the playback context for an asset, filling it with the PIN state looked up by asset id,
 * or with null when no PinScreen was injected.
 */
package app.di.feature

import app.asset.SumoAssetIdParameter
import app.auth.PinScreen
import app.media.parameters.PlaybackContextParameter
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

class DataSourceRequirement(
    private val pinState: PinScreen?,
) : AssetProcessCore() {

    override val dependency: AssetProcess.Dependency
        get() = LiveDependency

    override suspend fun produce(input: Set<out Process>): Process {
        // Without a PinScreen the asset id is never read, and the context gets null.
        val offlineInfo = pinState?.let {
            // the asset id has to be present in the input
            val id = input.filterIsInstance<SumoAssetIdParameter>().first().assetId
            pinState.getPinState(id)
        }

        return PlaybackContextParameter(offlineInfo)
    }
}
