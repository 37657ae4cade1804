/*
 * Wraps any reference as a Process under the shared Key; it never reports cancellation.
 */
package executor

import process.result.Process

data class ExecutorReference<T : Any>(
    val reference: T,
) : Process {

    companion object Key : Process.ProcessKey

    override val key: Process.ProcessKey = Key

    override fun isCancelled(): Boolean = false
}
