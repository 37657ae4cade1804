package app.media.parameters

import process.result.Process.ProcessKey
import process.result.TerminalProcess

/**
 * A [TerminalProcess] that serves as its own [ProcessKey].
 */
object NoneParameter : TerminalProcess, ProcessKey {
    override val key: ProcessKey = this
    /**
     * Never cancelled, so it always counts as a non-cancelled result.
     */
    override fun isCancelled(): Boolean {return false}
}
