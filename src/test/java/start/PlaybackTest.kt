package start

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.injection3.PlayerFragment
import app.media.TvPlayerFragment
import app.playback.PlaybackEventSource
import app.player.replay.PlayerViewModel
import app.repository3.PasswordLoginDependencies
import app.sync2.AuthRepository
import core.CoreApplication
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.player.TvPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.config.VideoRatio
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * Content playback from the player activity's navigation extra: the asset process asks the stand-in's play API and the
 * player (ExoPlayer) is given the stream it answers.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    @After
    fun tearDown() = ConfiguredApp.stop()

    @Test
    fun anEntitledUsersPhonePlayerGetsTheStandInsStream() {
        signInAnna()
        val stream = Backend.url + "streams/3002/manifest.mpd"
        val phone = { activity: FragmentActivity ->
            (activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container) as? PlayerFragment)?.viewModel
        }
        Screens.start(tv = false, playerActivity, { streamOf(phone(it)) == stream }) {
            putExtra("navigation", ContentReference.AssetId(3002L))
        }.also { assertEquals(stream, streamOf(phone(it))) }.also {
            // A custom ratio (the phone's full-width promo sets 9:16) lays the picture's frame out anew at that ratio.
            val view = phone(it)!!.playerSession.value!!.getExoPlayerView()!!
            view.setAspectRatio(VideoRatio.Custom(2f))
            ConfiguredApp.idle(500)
            val frame = view.findViewById<View>(R.id.player_frame)!!
            assertEquals(2f, frame.width.toFloat() / frame.height, 0.02f)
            // Zooming (a pinch) lays it out anew to fill the player's height.
            val fitted = frame.height
            view.setZoom(true)
            ConfiguredApp.idle(500)
            assertTrue(frame.height > fitted)
        }
    }

    @Test
    fun anEntitledUsersTvPlayerGetsTheStandInsStream() {
        signInAnna()
        val stream = Backend.url + "streams/3002/manifest.mpd"
        val tv = { activity: FragmentActivity ->
            (activity.supportFragmentManager.findFragmentById(android.R.id.content) as? TvPlayerFragment)?.viewModel
        }
        Screens.start(tv = true, TvPlayerActivity::class.java, { streamOf(tv(it)) == stream }) {
            putExtra("navigation", ContentReference.AssetId(3002L))
        }.also { assertEquals(stream, streamOf(tv(it))) }
    }

    private fun signInAnna() {
        // Her products cover asset 3002.
        LoginServer.signIn("anna", "fjord2024")
    }

    @Suppress("UNCHECKED_CAST")
    private val playerActivity = Class.forName("no.tv2.android.phone.ui.player.PlayerActivity") as Class<FragmentActivity>

    /** The URI of the media item the player's ExoPlayer holds, if any. */
    private fun streamOf(model: PlayerViewModel?): String? =
        model?.playerSession?.value?.events?.let { it as PlaybackEventSource }
            ?.exoPlayerData?.playerInstance?.currentMediaItem?.localConfiguration?.uri?.toString()
}
