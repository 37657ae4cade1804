/*
 * Declares the dependency keyed by the default key of AudioInfoParameter, requiring only
 * PlaybackInfoParameter.Key. LiveSlotsResolver produces under it.
 */
package app.di.feature

import app.asset.PlaybackInfoParameter
import app.media.parameters.AudioInfoParameter
import process.AssetProcess
import process.result.Process

object SlotDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(PlaybackInfoParameter.Key)

    override val key: Process.ProcessKey = AudioInfoParameter.DEFAULT_KEY
}
