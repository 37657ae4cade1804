/*
 * Declares that the live metadata key is produced from the asset, which AssetInfoDependency in
 * turn produces from the asset id.
 */
package app.di.feature

import app.asset.SumoAssetParameter
import app.glide.TvLibraryUtils
import app.media.parameters.SumoLiveMetadataParameter
import process.AssetProcess
import process.result.Process

object ResolvingDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = TvLibraryUtils.singletonSet(SumoAssetParameter);

    override val key: Process.ProcessKey = SumoLiveMetadataParameter.DEFAULT_KEY
}
