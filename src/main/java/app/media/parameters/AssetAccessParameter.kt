package app.media.parameters

import process.result.Process.ProcessKey
import process.result.TerminalProcess

/**
 * A [TerminalProcess] that serves as its own [ProcessKey]: the outcome of checking whether the
 * asset may be played (parental control and mobile verification).
 */
object AssetAccessParameter : TerminalProcess, ProcessKey {
    override val key: ProcessKey = this

    override fun isCancelled(): Boolean {return false}
}
