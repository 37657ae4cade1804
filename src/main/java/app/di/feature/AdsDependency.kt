package app.di.feature

import app.asset.PlaybackInfoParameter
import app.asset.PlaybackStartPositionParameter
import app.media.parameters.SumoCastCustomDataFactoryParameter
import process.AssetProcess
import process.result.Process

/**
 * Needs playback info and the start position before it produces the cast custom-data factory.
 */
object AdsDependency : AssetProcess.Dependency {
    override val dependencies: Set<Process.Key> = setOf(
        PlaybackInfoParameter.Key, PlaybackStartPositionParameter.Key
    )

    override val producedKey: Process.Key = SumoCastCustomDataFactoryParameter.DEFAULT_KEY
}
