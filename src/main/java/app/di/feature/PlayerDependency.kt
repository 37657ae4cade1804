/*
 * Declares that the playback start position key is produced from two requirements: the asset and
 * the playback info.
 */
package app.di.feature

import app.asset.PlaybackInfoParameter
import app.asset.PlaybackStartPositionParameter
import app.asset.SumoAssetParameter
import app.glide.TvLibraryUtils
import process.AssetProcess
import process.result.Process

object PlayerDependency : AssetProcess.Dependency {
    /**
     * SumoAssetParameter here is the same key that AssetInfoDependency produces from the asset id.
     */
    override val requirements: Set<Process.ProcessKey> = TvLibraryUtils.setOfArgs(SumoAssetParameter, PlaybackInfoParameter.Key);

    override val key: Process.ProcessKey = PlaybackStartPositionParameter.Key
}
