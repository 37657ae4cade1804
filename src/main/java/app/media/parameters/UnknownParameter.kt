package app.media.parameters

import process.result.Process.ProcessKey
import process.result.TerminalProcess

/**
 * A [TerminalProcess] that serves as its own [ProcessKey].
 */
object UnknownParameter: TerminalProcess, ProcessKey {
    override val key: ProcessKey = this
    /**
     * Always reports not cancelled, like NoneParameter, but is a distinct key.
     */
    override fun isCancelled(): Boolean {return false}
}
