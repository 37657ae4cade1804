package app.di.feature

import app.media.parameters.DrmInfoParameter
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcess
import process.result.Process

/**
 * The DRM/download info step: reads the playback response and produces the DrmInfoParameter.
 */
object DrmInfoDependency : AssetProcess.Dependency {
    override val requirements: Set<Process.ProcessKey> = setOf(PlaybackResponseParameter.DEFAULT_KEY)

    override val key: Process.ProcessKey = DrmInfoParameter.DEFAULT_KEY
}
