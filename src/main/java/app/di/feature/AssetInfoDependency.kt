/*
 * Declares that the asset key, SumoAssetParameter, is produced from a single requirement: the
 * asset id key.
 */
package app.di.feature

import app.asset.SumoAssetIdParameter
import app.asset.SumoAssetParameter
import app.glide.TvLibraryUtils
import process.AssetProcess
import process.result.Process

object AssetInfoDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = TvLibraryUtils.singletonSet(SumoAssetIdParameter.Key);

    override val key: Process.ProcessKey = SumoAssetParameter
}
