/*
 * Wraps a CastDataSource as a ValuedProcess that is never cancelled, keyed by the single
 * SumoCastCustomDataFactoryKey instance shared across all instances.
 */
package app.media.parameters

import cast.data.CastDataSource
import process.result.ValuedProcess
import process.result.ValuedProcess.ValuedProcessKey

data class SumoCastCustomDataFactory(
    override val value: CastDataSource
): ValuedProcess {
    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = SumoCastCustomDataFactoryKey()
    }

    override fun isCancelled(): Boolean = false

    class SumoCastCustomDataFactoryKey: ValuedProcessKey
}
