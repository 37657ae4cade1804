/*
 * Carries a string as a never-cancelled Process; its key object is private to the companion but
 * reachable through each instance's key property.
 */
package app.media.parameters

import process.result.Process
import process.result.Process.ProcessKey

data class PlaybackProtocolParameter(
    val value: String
) : Process {
    override val key = DEFAULT_KEY

    companion object {
        private val DEFAULT_KEY = PlaybackProtocolParameterKey()
    }

    override fun isCancelled(): Boolean = false

    class PlaybackProtocolParameterKey: ProcessKey
}
