/*
 * Declares that the DRM info key is derived from two earlier results: the playback info and the
 * playback response, which is the key BasicPlaybackDependency and DownloadResponseDependency
 * produce.
 */
package app.di.feature

import app.asset.PlaybackInfoParameter
import app.glide.TvLibraryUtils
import app.media.parameters.DrmInfoParameter
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcess
import process.result.Process

object PlaybackDrmInfoDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = TvLibraryUtils.setOfArgs(PlaybackResponseParameter.DEFAULT_KEY, PlaybackInfoParameter.Key);

    override val key: Process.ProcessKey = DrmInfoParameter.DEFAULT_KEY
}
