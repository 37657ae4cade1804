/*
 * Turns a catch-up flag into a valued process under CatchupKey that is never cancelled.
 */
package app.content3

import playback2.ParameterValue
import process.result.Process.ProcessKey
import process.result.ValuedProcess

data class DistributorCatchupContent(val isCatchup: Boolean) : ValuedProcess {

    override val key: ProcessKey = CatchupKey

    /**
     * A false flag yields no value and true yields the EmptyContent marker, so only whether a
     * value is present carries the flag.
     */
    override val value: ParameterValue? = when (isCatchup) {
        false -> null
        else -> EmptyContent
    }

    override fun isCancelled(): Boolean = false

    companion object CatchupKey : ValuedProcess.ValuedProcessKey
}
