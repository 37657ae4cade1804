package chapters

import media.chapter.Chapter

abstract class ChapterList {
    abstract fun getChapters(): List<Chapter>


    /**
     * Builds a new list on each call with only presentable chapters, in their original order.
     */
    fun getEnabledChapters() : ArrayList<Chapter> = getChapters().filterTo(ArrayList()) { it.presentable }

    override fun hashCode(): Int {
        return this.getChapters().hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return when(other) {
            is ChapterList -> other.getChapters() == getChapters()
            else -> return super.equals(other)
        }
    }

    /**
     * The returned index points into the enabled chapters, not into getChapters().
     */
    fun findChapterIndex(seconds: Float) : Int {
        val chapters = getEnabledChapters()
        return indexOfNearestChapter(chapters, seconds)
    }

    fun hasEnabledChapters() : Boolean = getChapters().filter { it.presentable }.isNotEmpty()

    /**
     * Returns the index of the chapter positioned closest to the requested time interval
     * @param chapters the list of chapters, must be sorted on the time field
     * @param seconds the specified time interval
     */
    companion object {
        // Returns -1 for an empty list. The early returns keep the final low and high in bounds.
        fun indexOfNearestChapter(chapters: List<Chapter>, seconds: Float): Int {
            if (chapters.isEmpty())
                return -1
            // Return first chapter if requested time is before first chapters time
            if (seconds < chapters.first().timeBegin)
                return 0
            // Return last chapter if requested time is after last chapters time
            if (seconds > chapters.last().timeBegin)
                return chapters.lastIndex

            var low = 0
            var high = chapters.lastIndex

            while (low <= high) {
                val index = (low + high) / 2
                val position = chapters[index].timeBegin

                when {
                    seconds < position -> high = index - 1
                    seconds > position -> low = index + 1
                    else -> return index
                }
            }

            // After the loop, low is high + 1. For begins 0, 60 and 120 with 100 seconds, low is 2
            // and high is 1. The gaps are 20 and 40, so 2 is returned. A tie picks high.
            return if (chapters[low].timeBegin - seconds < seconds - chapters[high].timeBegin)  low else high
        }
    }
}
