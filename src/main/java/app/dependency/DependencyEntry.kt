/*
 * Wraps a DependencyContainer as a valued process that is never cancelled, keyed by one shared Key
 * instance.
 */
package app.dependency

import process.result.ValuedProcess

class DependencyEntry(override val value: DependencyContainer) : ValuedProcess {
    override val key = DEFAULT_KEY

    override fun isCancelled() = false

    class Key : ValuedProcess.ValuedProcessKey

    companion object {
        val DEFAULT_KEY = Key()
    }
}
