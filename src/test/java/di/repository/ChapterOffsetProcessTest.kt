/*
 * Feeds ChapterOffsetProcess one emitted set holding a chapters result, and checks the playback
 * override it resolves.
 */
package di.repository

import app.chapters.ChapterResultsParameter
import app.chapters.ChaptersResult
import app.playback3.PlaybackOverridePositionExtra
import app.playback3.PlaybackOverridePositionParameter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import player.state.PlaybackPosition

/** The chosen chapter's begin becomes the playback start override once the chapters are known. */
class ChapterOffsetProcessTest {

    @Test
    fun theSelectedChapterBeginBecomesTheOverridePosition() = runBlocking {
        val chapters = ChapterResultsParameter(ChaptersResult(emptyList(), 42f))
        val result = ChapterOffsetProcess().resolve(flowOf(setOf(chapters)))
        // A begin of 42f comes out as Vod(42_000), so seconds are multiplied by 1000 into
        // milliseconds.
        assertEquals(PlaybackOverridePositionParameter(PlaybackOverridePositionExtra(PlaybackPosition.Vod(42_000))), result)
    }
}
