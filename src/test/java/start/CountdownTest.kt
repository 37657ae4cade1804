package start

import app.media.TvPlayerFragment
import app.playback.PlaybackEventSource
import app.ui.fragment2.TvCountdownFragment
import navigation3.ContentReference
import no.tv2.android.tv.ui.player.TvPlayerActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * A programme whose start lies ahead: the play API answers "not started" with the seconds left, the player shows
 * the countdown, and at zero the programme plays.
 */
@RunWith(RobolectricTestRunner::class)
class CountdownTest {

    @After
    fun tearDown() = ConfiguredApp.stop()

    @Test
    fun aMatchThatHasNotStartedShowsTheCountdownAndPlaysAtZero() {
        // His Sport product covers the match, which the schedule moves to start in 15 s.
        LoginServer.signIn("ola", "storm2024")
        OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/start/5001?in=15").put(ByteArray(0).toRequestBody()).build())
            .execute().use { assertEquals(200, it.code) }
        // As TvActivityNavigator's PLAYER route starts it.
        val tv = Screens.start(tv = true, TvPlayerActivity::class.java, { countdown(it) != null }) {
            putExtra("navigation", ContentReference.AssetId(5001L))
        }
        val shown = Screens.texts(countdown(tv)!!.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Starts in", "Bergen vs Tromso")))

        val stream = Backend.url + "streams/5001/manifest.mpd"
        ConfiguredApp.idle(20_000) { streamOf(tv) == stream }
        assertEquals(stream, streamOf(tv))
    }

    private fun countdown(tv: TvPlayerActivity) =
        tv.supportFragmentManager.fragments.filterIsInstance<TvCountdownFragment>().firstOrNull { it.view != null }

    /** The URI of the media item the TV player's ExoPlayer holds, if any. */
    private fun streamOf(tv: TvPlayerActivity): String? =
        (tv.supportFragmentManager.findFragmentById(android.R.id.content) as? TvPlayerFragment)?.viewModel
            ?.playerSession?.value?.events?.let { it as PlaybackEventSource }
            ?.exoPlayerData?.playerInstance?.currentMediaItem?.localConfiguration?.uri?.toString()
}
