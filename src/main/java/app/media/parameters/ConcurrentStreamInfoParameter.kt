/*
 * Holds a ConcurrentStreams value as a never-cancelled ValuedProcess; every instance reports the
 * one key object in its companion, and equality compares only the value.
 */
package app.media.parameters

import player.state.ConcurrentStreams
import process.result.ValuedProcess
import process.result.ValuedProcess.ValuedProcessKey

data class ConcurrentStreamInfoParameter(
    override val  value: ConcurrentStreams
) : ValuedProcess {

    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = ConcurrentStreamInfoParameterKey()
    }

    override fun isCancelled(): Boolean = false

    class ConcurrentStreamInfoParameterKey: ValuedProcessKey
}
