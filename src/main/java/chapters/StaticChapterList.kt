/*
 * Chapter list backed by a fixed list given at construction.
 */
package chapters

import media.chapter.Chapter

data class StaticChapterList(private val list: List<Chapter>) : ChapterList() {
    override fun getChapters(): List<Chapter> {
        return list
    }
}
