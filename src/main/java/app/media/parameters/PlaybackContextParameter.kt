/*
 * Wraps a nullable AssetOfflineInfo as a ValuedProcess that is never cancelled; all instances
 * expose the same companion-held PlaybackContextParameterKey object.
 */
package app.media.parameters

import app.offline.AssetOfflineInfo
import process.result.ValuedProcess
import process.result.ValuedProcess.ValuedProcessKey

class PlaybackContextParameter(
    override val value: AssetOfflineInfo?,
) : ValuedProcess {

    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = PlaybackContextParameterKey()
    }

    override fun isCancelled(): Boolean = false

    class PlaybackContextParameterKey: ValuedProcessKey
}
