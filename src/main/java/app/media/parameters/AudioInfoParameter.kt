/*
 * Wraps a nullable SlotBase as a ValuedProcess that is never cancelled, and every instance reports
 * the one key object held in its companion.
 */
package app.media.parameters

import app.slot.SlotBase
import process.result.ValuedProcess
import process.result.ValuedProcess.ValuedProcessKey

class AudioInfoParameter(
    override val value: SlotBase?
) : ValuedProcess {

    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = AudioInfoParameterKey()
    }

    override fun isCancelled(): Boolean = false

    class AudioInfoParameterKey: ValuedProcessKey
}
