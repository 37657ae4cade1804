/*
 * Declares the dependency keyed by the default key of ConcurrentStreamInfoParameter, requiring
 * only PlaybackInfoParameter.Key. UserDependencyProvider registers under it.
 */
package app.di.feature

import app.asset.PlaybackInfoParameter
import app.media.parameters.ConcurrentStreamInfoParameter
import process.AssetProcess
import process.result.Process

object EpisodeDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(PlaybackInfoParameter.Key)

    override val key: Process.ProcessKey = ConcurrentStreamInfoParameter.DEFAULT_KEY
}
