package app.di.feature

import app.asset.SumoAssetIdParameter
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcess
import process.result.Process

/**
 * The download request: needs the asset id and produces the playback response fetched for
 * download. The source protocol is used when present but not required.
 */
object DownloadDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(SumoAssetIdParameter.Key)

    override val key: Process.ProcessKey = PlaybackResponseParameter.DEFAULT_KEY
}
