/*
 * Declares the playback response key as needing only the asset id, unlike BasicPlaybackDependency,
 * which also requires the playback context.
 */
package app.di.feature

import app.asset.SumoAssetIdParameter
import app.glide.TvLibraryUtils
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcess
import process.result.Process

object DownloadResponseDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = TvLibraryUtils.singletonSet(SumoAssetIdParameter.Key);

    override val key: Process.ProcessKey = PlaybackResponseParameter.DEFAULT_KEY
}
