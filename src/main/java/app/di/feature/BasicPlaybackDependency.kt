/*
 * Declares that the playback response key is produced from two requirements: the asset id and the
 * playback context.
 */
package app.di.feature

import app.asset.SumoAssetIdParameter
import app.glide.TvLibraryUtils
import app.media.parameters.PlaybackContextParameter
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcess
import process.result.Process

object BasicPlaybackDependency : AssetProcess.Dependency {
    /**
     * Shares PlaybackResponseParameter.DEFAULT_KEY with DownloadResponseDependency and
     * PlaybackDependencies; only the requirement sets differ.
     */
    override val requirements: Set<Process.ProcessKey> = TvLibraryUtils.setOfArgs(SumoAssetIdParameter.Key, PlaybackContextParameter.DEFAULT_KEY);

    /**
     * ProcessRetrievingBasicPlayback declares this object as its dependency and returns a
     * PlaybackResponseParameter for this key.
     */
    override val key: Process.ProcessKey = PlaybackResponseParameter.DEFAULT_KEY
}
