/*
 * Declares the dependency keyed by the default key of SumoCastCustomDataFactoryParameter,
 * requiring the playback-info and playback-start-position parameter keys.
 * ExternalDataSourceProvider registers its producer under it.
 */
package app.di.feature

import app.asset.PlaybackInfoParameter
import app.asset.PlaybackStartPositionParameter
import app.media.parameters.SumoCastCustomDataFactory as SumoCastCustomDataFactoryParameter
import process.AssetProcess
import process.result.Process

object AdsDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(
        PlaybackInfoParameter.Key, PlaybackStartPositionParameter.Key
    )

    override val key: Process.ProcessKey = SumoCastCustomDataFactoryParameter.DEFAULT_KEY
}
