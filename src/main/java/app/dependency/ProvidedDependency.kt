package app.dependency

import app.asset.PlaybackInfoParameter
import process.AssetProcess

/**
 * Dependency keyed by DependencyEntry.DEFAULT_KEY that requires PlaybackInfoParameter.Key.
 */
object ProvidedDependency : AssetProcess.Dependency {
    private val requirements = setOf(PlaybackInfoParameter.Key)

    override fun getKey() = DependencyEntry.DEFAULT_KEY

    override fun getRequirements() = requirements
}
