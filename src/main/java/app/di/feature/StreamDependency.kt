/*
 * Declares the dependency keyed by the default key of MediaInfoParameter, requiring the SumoAsset,
 * playback-response and config/user-profile-state parameters. AdsInfoResolver reads the last two
 * of these from its fetched set.
 */
package app.di.feature

import app.asset.ConfigUserProfileStateParameter
import app.asset.SumoAssetParameter
import app.media.parameters.MediaInfoParameter
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcess
import process.result.Process

object StreamDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(
        SumoAssetParameter, PlaybackResponseParameter.DEFAULT_KEY, ConfigUserProfileStateParameter.Key
    )

    override val key: Process.ProcessKey = MediaInfoParameter.DEFAULT_KEY
}
