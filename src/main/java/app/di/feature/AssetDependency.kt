/*
 * Declares the dependency keyed by the default key of SubtitleInfoParameter, requiring only
 * SumoAssetParameter. AssetTitleResolver uses it.
 */
package app.di.feature

import app.asset.SumoAssetParameter
import app.media.parameters.SubtitleInfoParameter
import process.AssetProcess
import process.result.Process

object AssetDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(SumoAssetParameter)

    override val key: Process.ProcessKey = SubtitleInfoParameter.DEFAULT_KEY
}
