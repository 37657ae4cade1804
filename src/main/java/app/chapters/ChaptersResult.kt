/*
 * Holds the mapped chapters and the selected chapter's start time, which is 0 when none is
 * selected.
 */
package app.chapters

import media.chapter.Chapter

data class ChaptersResult(
    val chapters: List<Chapter>,
    val selectedChapterTimeBegin: Float
)
