/*
 * Wraps a PlaybackInfo as a Process keyed by its companion Key; isCancelled returns false.
 */
package app.asset

import playback2.PlaybackInfo
import process.result.Process

data class PlaybackInfoParameter(
    val value: PlaybackInfo
) : Process {

    override fun isCancelled(): Boolean = false

    override val key = Key

    companion object Key : Process.ProcessKey
}
