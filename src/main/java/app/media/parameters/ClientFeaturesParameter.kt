/*
 * Carries a list of strings as a Process that is never cancelled; as a data class, two instances
 * are equal when their lists are equal.
 */
package app.media.parameters

import process.result.Process
import process.result.ValuedProcess.ValuedProcessKey

data class ClientFeaturesParameter(
    val value: List<String>
) : Process {

    // Uses its own key, distinct from MediaInfoParameter.
    override val key = DEFAULT_KEY

    override fun isCancelled(): Boolean = false

    companion object {
        private val DEFAULT_KEY = ClientFeaturesParameterKey()
    }

    class ClientFeaturesParameterKey: ValuedProcessKey
}
