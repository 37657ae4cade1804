/*
 * Declares a process that needs the asset, playback info, start position and content extra
 * parameters and yields a playback override position.
 */
package di.repository

import app.asset.PlaybackInfoParameter
import app.asset.PlaybackStartPositionParameter
import app.asset.SumoAssetParameter
import app.content3.ContentExtraInputParameter
import app.playback3.PlaybackOverridePositionParameter
import process.AssetProcess

object ChapterTimeDependency : AssetProcess.Dependency {
    override val requirements = setOf(
        SumoAssetParameter,
        PlaybackInfoParameter,
        PlaybackStartPositionParameter,
        ContentExtraInputParameter
    )

    /**
     * This is the same key that ChapterOffsetDependency declares.
     */
    override val key = PlaybackOverridePositionParameter
}
