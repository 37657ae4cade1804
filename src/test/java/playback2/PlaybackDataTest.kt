/*
 * Tests PlaybackData's list of stream items and its pointer to the current one, currentIndex.
 * switchToNextFallback advances only when the failing URL is the current item's or when no URL is
 * given, and it returns the new current item. Once the last item is reached, it returns null and
 * leaves the index unchanged. A bare URL wrapped by fromPlaybackUrl gives a holder that is already
 * loaded.
 */
package playback2

import app.playback.model.DefaultPlaybackAsset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import playback.PlaybackDataHolder
import playback.fromPlaybackUrl

class PlaybackDataTest {

    private fun item(url: String) = DefaultPlaybackInfoItem(StreamingProtocol.DASH, url)

    @Test
    fun aBareUrlPlaysAsOneItemWithNothingToFallBackTo() = runBlocking {
        val holder = fromPlaybackUrl("http://127.0.0.1/streams/7/manifest.mpd")
        // load hands back the very same holder instance.
        assertSame(holder, holder.load())
        val data = (holder as PlaybackDataHolder).playbackData
        assertEquals("http://127.0.0.1/streams/7/manifest.mpd", data.currentItem.url)
        // The protocol is not inferred from the .mpd extension of a bare URL.
        assertEquals(StreamingProtocol.UNKNOWN, data.currentItem.type)
        assertNull(data.switchToNextFallback())
        assertEquals(0, data.currentIndex)
    }

    @Test
    fun fallbackMovesOnlyForTheFailingCurrentStreamAndStopsAtTheLast() {
        val first = item("a.mpd")
        val second = item("b.m3u8")
        val data = PlaybackData(DefaultPlaybackAsset(), DefaultPlaybackInfo(items = listOf(first, second)))

        // An error of another stream than the one playing keeps the current one.
        assertSame(first, data.switchToNextFallback("b.m3u8"))
        assertEquals(0, data.currentIndex)
        assertSame(second, data.switchToNextFallback("a.mpd"))
        assertEquals(1, data.currentIndex)
        // With no URL, the current stream counts as failing, but at index 1 of two items there is
        // nothing left, so the result is null.
        assertNull(data.switchToNextFallback())
        assertEquals(1, data.currentIndex)

        // An index out of range gives a blank item, and no items at all behave the same.
        data.currentIndex = 5
        assertEquals(DefaultPlaybackInfoItem(), data.currentItem)
        val empty = PlaybackData(DefaultPlaybackAsset(), DefaultPlaybackInfo(items = null))
        assertEquals(emptyList<PlaybackInfoItem>(), empty.items)
        assertEquals(DefaultPlaybackInfoItem(), empty.currentItem)
        assertNull(empty.switchToNextFallback())
    }
}
