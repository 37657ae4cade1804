package app.dependency

import app.asset.PlaybackInfoParameter
import process.AssetProcess

/**
 * Dependency keyed by DependencyEntry.DEFAULT_KEY that requires PlaybackInfoParameter.Key.
 */
object ProvidedDependency : AssetProcess.Dependency {
    override val requirements = setOf(PlaybackInfoParameter.Key)

    override val key = DependencyEntry.DEFAULT_KEY
}
