/*
 * Wraps finished PlaybackData as a Process that is never cancelled, under one shared key.
 */
package process.result

import playback2.PlaybackData

data class ProcessResult(val result: PlaybackData) : Process {
    companion object ResultKey : Process.ProcessKey

    override val key: Process.ProcessKey = ResultKey

    override fun isCancelled() = false
}
