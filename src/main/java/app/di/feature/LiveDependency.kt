package app.di.feature

import app.asset.SumoAssetIdParameter
import app.media.parameters.PlaybackContextParameter
import process.AssetProcess
import process.result.Process

/**
 * Needs only the asset id and produces the playback context.
 */
object LiveDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(SumoAssetIdParameter.Key)

    override val key: Process.ProcessKey = PlaybackContextParameter.DEFAULT_KEY
}
