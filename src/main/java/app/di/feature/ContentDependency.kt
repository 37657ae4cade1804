/*
 * Declares the dependency keyed by PlaybackInfoParameter.Key, requiring the SumoAsset and
 * playback-response parameters. PlayerConfigProvider registers its producer under it.
 */
package app.di.feature

import app.asset.PlaybackInfoParameter
import app.asset.SumoAssetParameter
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcess
import process.result.Process

object ContentDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(
        SumoAssetParameter, PlaybackResponseParameter.DEFAULT_KEY
    )

    override val key: Process.ProcessKey = PlaybackInfoParameter.Key
}
