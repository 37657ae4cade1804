/*
 * Carries a string as a never-cancelled Process keyed by one shared MetadataPathPrefixKey
 * instance; equality compares only the string.
 */
package app.media.parameters

import process.result.Process
import process.result.Process.ProcessKey

data class MetadataPathPrefix(
    val value: String
) : Process {
    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = MetadataPathPrefixKey()
    }

    override fun isCancelled(): Boolean = false

    class MetadataPathPrefixKey: ProcessKey
}
