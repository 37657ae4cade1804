/*
 * Carries a content id as a process keyed by ContentIdKey; it exposes no value of its own and is
 * never cancelled.
 */
package app.content3

import process.result.Process
import process.result.Process.ProcessKey
import process.result.ValuedProcess

data class ContentIdInputParameter(val contentId: String) : Process {

    override val key: ProcessKey = ContentIdKey

    override fun isCancelled(): Boolean = false

    companion object ContentIdKey : ValuedProcess.ValuedProcessKey
}
