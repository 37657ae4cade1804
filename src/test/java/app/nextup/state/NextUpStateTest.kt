/*
 * Walks NextUpState through a 600 s episode. Hide waits until progress reaches minimumStartFrom,
 * Show counts down to showUntil, and reaching the end resolves to WATCH_NEXT. advance returns the
 * same Hide while nothing changes. It returns null when the duration no longer matches or playback
 * moves back before the window.
 */
package app.nextup.state

import app.content5.NextEpisode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The next-episode prompt over a 600 s episode: waits, counts down, then plays the next one. */
class NextUpStateTest {

    private val next = NextEpisode(assetId = 8L, offline = false, expired = false)
    /**
     * The prompt may start from 580 s, with a 20 s counter.
     */
    private val waiting = NextUpState.Hide(next, counterDuration = 20, minimumStartFrom = 580, assetDuration = 600)

    @Test
    fun thePromptWaitsForItsWindowCountsDownAndThenPlaysTheNextEpisode() {
        assertSame(waiting, waiting.advance(progress = 570, duration = 600))
        // At 590 s a 20 s counter would run to 610, past the 600 s end, so showUntil is 600.
        val shown = waiting.advance(progress = 590, duration = 600) as NextUpState.Show
        // The countdown is cut to the 10 s the episode has left.
        assertEquals(600, shown.showUntil)
        // At 596 s, 600 − 596 = 4 seconds remain.
        assertEquals(4, (shown.advance(596, 600) as NextUpState.Show).remaining)
        assertEquals(NextUpState.ResolvedAction(NextUpAction.WATCH_NEXT, next), shown.advance(600, 600))
    }

    @Test
    fun anotherAssetOrASeekBackEndsThePromptAndDismissingItWaitsForTheSameWindowAgain() {
        val shown = waiting.advance(590, 600) as NextUpState.Show
        assertNull(waiting.advance(590, duration = 1200))
        assertNull(shown.advance(590, duration = 1200))
        assertNull(shown.advance(progress = 100, duration = 600))
        // Resolving a Show started at 590 gives a Hide that starts from 590 with the 10 s that
        // were left.
        assertEquals(NextUpState.Hide(next, counterDuration = 10, minimumStartFrom = 590, assetDuration = 600), shown.resolve())
    }
}
