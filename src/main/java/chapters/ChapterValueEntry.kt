package chapters

import playback2.ParameterValue
import process.result.Process
import process.result.ValuedProcess

class ChapterValueEntry(val chapterList: ChapterListState) : ValuedProcess {
    /**
     * Every instance shares this companion key, so lookups by key cannot tell entries apart.
     */
    companion object ChapterKey : ValuedProcess.ValuedProcessKey

    private val key : ChapterKey = ChapterKey

    override fun getKey(): Process.ProcessKey {
        return key
    }

    override fun getValue(): ParameterValue {
        // Returns the state holder itself, so consumers see its live flows.
        return chapterList
    }

    override val isCancelled: Boolean
        get() = false
}
