/*
 * Turns the resolved inputs of a playback request into one PlaybackData result. produce() takes
 * the first asset and the first playback-info input, copies the asset's fields into a
 * SumoPlaybackAsset, and gathers the non-null values of all valued inputs as extras. Which inputs
 * are needed comes from the feature set placed in dependencyWithExtras, so SumoDependency.get()
 * must set it before the base class asks for dependency.
 */
package app.di11

import process.AssetProcess
import process.AssetProcessCore
import process.result.Process
import process.result.ProcessResult
import playback2.PlaybackData
import playback2.ParameterValue
import app.asset.SumoAssetParameter
import app.asset.PlaybackInfoParameter
import process.result.ValuedProcess

abstract class SumoDependencyBase : AssetProcessCore() {

    override val dependency: AssetProcess.Dependency
        get() = dependencyWithExtras

    override suspend fun produce(requirements: Set<Process>): ProcessResult {

        // first() throws NoSuchElementException when no SumoAssetParameter is present; the same
        // applies to PlaybackInfoParameter below.
        val asset = requirements.filterIsInstance<SumoAssetParameter>().first().value

        val playbackAsset = asset.run {
            SumoPlaybackAsset(id, title, images?.clean, duration, isChannel, categoryId, categoryTitle, assetType)
        }

        val playbackInfoParameter = requirements.filterIsInstance<PlaybackInfoParameter>().first()
        val playbackInfo = playbackInfoParameter.value

        // Every ValuedProcess is taken, so the asset and playback info also show up here if they
        // are valued; null values are dropped.
        val parameterValues: List<ParameterValue> = requirements
            .filterIsInstance<ValuedProcess>()
            .mapNotNull { it.value }

        return ProcessResult(
            PlaybackData(
                asset = playbackAsset,
                playbackInfo = playbackInfo,
                extra = parameterValues
            )
        )
    }

    /**
     * Assigned by SumoDependency.get(); reading dependency earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dependencyWithExtras: DependencyWithExtras

    abstract class DependencyWithExtras : AssetProcess.Dependency {
        /**
         * The output key is fixed for every feature set; subclasses vary only the inputs they
         * require.
         */
        final override val key: Process.ProcessKey = ProcessResult

        /**
         * Read on each access, so changes made to the mutable requiredFeatures show up here.
         */
        final override val requirements: Set<Process.ProcessKey>
            get() = requiredFeatures

        abstract val requiredFeatures: MutableSet<Process.ProcessKey>
    }
}
