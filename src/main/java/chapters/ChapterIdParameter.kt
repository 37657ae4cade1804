package chapters

import process.result.Process

/**
 * Data class equality means two parameters with the same chapterId are equal.
 */
data class ChapterIdParameter(val chapterId: Long) : Process{
    /**
     * Every instance shares this companion key.
     */
    companion object Key : Process.ProcessKey

    private val key: Key = Key

    override val isCancelled: Boolean
        get() = false

    override fun getKey(): Process.ProcessKey {
        return key
    }
}
