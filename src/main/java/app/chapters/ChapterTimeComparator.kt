/*
 * Orders chapter items by ascending timeBegin, and equal start times compare as equal.
 */
package app.chapters

import no.tv2.android.lib.data.sumo.ChapterItem

internal class ChapterTimeComparator : Comparator<ChapterItem> {

    override fun compare(c1: ChapterItem, c2: ChapterItem): Int {
        return compareValues(c1.timeBegin, c2.timeBegin)
    }

}
