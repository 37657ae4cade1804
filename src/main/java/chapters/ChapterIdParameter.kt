/*
 * Process entry carrying a chapter id under its companion Key; it never reports cancellation.
 */
package chapters

import process.result.Process

data class ChapterIdParameter(val chapterId: Long) : Process{
    companion object Key : Process.ProcessKey

    override val key: Process.ProcessKey = Key

    override fun isCancelled(): Boolean = false
}
