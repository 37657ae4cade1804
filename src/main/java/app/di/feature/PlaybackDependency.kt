/*
 * Declares the dependency keyed by the default key of SumoAssetInfoParameter, requiring only
 * SumoAssetParameter. ConfigDependencyProvider registers under it.
 */
package app.di.feature

import app.asset.SumoAssetParameter
import app.media.parameters.SumoAssetInfoParameter
import process.AssetProcess
import process.result.Process

object PlaybackDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(SumoAssetParameter)

    override val key: Process.ProcessKey = SumoAssetInfoParameter.DEFAULT_KEY
}
