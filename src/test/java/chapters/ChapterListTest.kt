/*
 * Checks how StaticChapterList and ChapterList.indexOfNearestChapter map a player position to the
 * chapter whose begin is closest. Only presentable chapters count, and positions outside the range
 * clamp to the first or last chapter.
 */
package chapters

import media.chapter.Chapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChapterListTest {

    /**
     * Every chapter lasts 60 s from its begin, so chapter 3 at 90 s falls inside chapter 2's span;
     * the nearest-begin lookups below depend only on begins.
     */
    private fun chapter(id: Long, begin: Float, presentable: Boolean = true) =
        Chapter(id, begin, begin + 60f, presentable, "Chapter $id", null, null)

    @Test
    fun findsTheNearestPresentableChapterForAPlayerPosition() {
        val list = StaticChapterList(listOf(
            chapter(1, 0f), chapter(2, 60f), chapter(3, 90f, presentable = false), chapter(4, 120f),
        ))
        assertEquals(listOf(1L, 2L, 4L), list.getEnabledChapters().map { it.id })
        // Indexes point into the presentable chapters: 100 s lies 40 s after 60 and 20 s before 120.
        assertEquals(2, list.findChapterIndex(100f))
        // 80 s lies 20 s after 60 and 40 s before 120, so the chapter at index 1 wins.
        assertEquals(1, list.findChapterIndex(80f))
        assertEquals(1, list.findChapterIndex(60f))
        // A tie picks the earlier chapter.
        assertEquals(1, list.findChapterIndex(90f))
    }

    @Test
    fun positionsOutsideTheChaptersClampAndNoPresentableChapterGivesMinusOne() {
        val chapters = listOf(chapter(1, 10f), chapter(2, 70f))
        // 3 s is before the first begin and 500 s is past the last, so the result clamps to 0 and
        // 1.
        assertEquals(0, ChapterList.indexOfNearestChapter(chapters, 3f))
        assertEquals(1, ChapterList.indexOfNearestChapter(chapters, 500f))

        val hidden = StaticChapterList(listOf(chapter(1, 0f, presentable = false)))
        assertFalse(hidden.hasEnabledChapters())
        assertEquals(-1, hidden.findChapterIndex(0f))
    }
}
