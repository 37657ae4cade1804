/*
 * Valued process entry under ChapterKey whose value is the given ChapterListState; it never
 * reports cancellation.
 */
package chapters

import playback2.ParameterValue
import process.result.Process
import process.result.ValuedProcess

class ChapterValueEntry(val chapterList: ChapterListState) : ValuedProcess {
    companion object ChapterKey : ValuedProcess.ValuedProcessKey

    override val key: Process.ProcessKey = ChapterKey

    override val value: ParameterValue
        get() = chapterList

    override fun isCancelled(): Boolean = false
}
