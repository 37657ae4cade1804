package app.di.feature

import app.asset.SumoAssetIdParameter
import app.glide.TvLibraryUtils
import app.media.parameters.UnknownParameter
import app.media.parameters.PlaybackContextParameter
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcess
import process.result.Process

object PlaybackDependencies : AssetProcess.Dependency {
    /**
     * Like BasicPlaybackDependency plus UnknownParameter, used directly as a key; the same
     * response key results.
     */
    override val requirements: Set<Process.ProcessKey> = TvLibraryUtils.setOfArgs(SumoAssetIdParameter.Key, UnknownParameter, PlaybackContextParameter.DEFAULT_KEY);

    override val key: Process.ProcessKey = PlaybackResponseParameter.DEFAULT_KEY
}
