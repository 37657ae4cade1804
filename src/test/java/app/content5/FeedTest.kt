/*
 * Checks that two Feeds with the same id, title and timestamp but different cards are equal and
 * hash alike, so a HashSet holding one finds the other.
 */
package app.content5

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FeedTest {

    @Test
    fun feedsEqualWithDifferentCardsFindEachOtherInAHashSet() {
        val loaded = Feed("drama", "Drama", listOf(FeedCard("1", 0, "c", "content-1")), timestamp = 5)
        val reloaded = Feed("drama", "Drama", listOf(FeedCard("2", 0, "c", "content-2")), timestamp = 5)
        assertEquals(loaded, reloaded)
        assertTrue(hashSetOf(loaded).contains(reloaded))
    }
}
