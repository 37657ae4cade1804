/*
 * Wraps a nullable LiveMetadata as a never-cancelled ValuedProcess; a null value is allowed, and
 * all instances share one companion key.
 */
package app.media.parameters

import player.state.LiveMetadata
import process.result.ValuedProcess
import process.result.ValuedProcess.ValuedProcessKey

data class SumoLiveMetadataParameter(
    override val value: LiveMetadata?
) : ValuedProcess {
    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = SumoLiveMetadataParameterKey()
    }

    override fun isCancelled(): Boolean = false

    class SumoLiveMetadataParameterKey: ValuedProcessKey
}
