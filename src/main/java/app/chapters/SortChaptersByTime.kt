/*
 * Returns a new list sorted by ascending timeBegin, and the stable sort keeps tied items in their
 * input order.
 */
package app.chapters

import no.tv2.android.lib.data.sumo.ChapterItem

internal object SortChaptersByTime : (List<ChapterItem>) -> List<ChapterItem> {

    override fun invoke(chapterItems: List<ChapterItem>): List<ChapterItem> =
        chapterItems.sortedWith(ChapterTimeComparator())

}
