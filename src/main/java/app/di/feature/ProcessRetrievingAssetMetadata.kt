/*
 * Copies the descriptive fields of the SumoAssetParameter's asset into a SumoAssetInfo, keeps the
 * whole asset as raw, and returns the result as a SumoAssetInfoParameter. The asset parameter must
 * be present, or first() throws.
 */
package app.di.feature

import app.asset.SumoAssetParameter
import app.media.parameters.SumoAssetInfoParameter
import download.SumoAssetInfo
import process.AssetProcessCore
import process.result.Process

class ProcessRetrievingAssetMetadata : AssetProcessCore() {
    override val dependency = PlaybackDependency

    override suspend fun produce(processes: Set<Process>): Process {
        val asset = processes.filterIsInstance<SumoAssetParameter>().first().value
        return SumoAssetInfoParameter(
            SumoAssetInfo(
                metadataList = asset.metadata,
                show = asset.show,
                assetType = asset.assetType,
                episodeTitle = asset.episodeTitle,
                episodeNumber = asset.episodeNumber,
                raw = asset
            )
        )
    }
}
