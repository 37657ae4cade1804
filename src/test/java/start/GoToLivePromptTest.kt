package start

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.media.TvPlayerFragment
import app.playback.PlaybackEventSource
import com.google.firebase.FirebaseApp
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.player.TvPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * The live-sport "go to live" prompt: eli (in the stand-in's shunt_show experiment) watches the live Cup
 * studio while its "Sport shunt dialog" chapter runs; the prompt shows, Confirm moves her to the configured shunt
 * asset (Channel Sport), Cancel keeps her on the studio.
 */
@RunWith(RobolectricTestRunner::class)
class GoToLivePromptTest {

    @Before
    fun signIn() = LoginServer.signIn("eli", "elv2024")

    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    @Test
    fun confirmMovesToTheShuntAsset() {
        val player = studioWithThePrompt()
        player.findViewById<View>(R.id.btn_player_go_to_live_confirm)!!.performClick()
        ConfiguredApp.idle(20_000) { streamOf(player) == Backend.url + "streams/4002/manifest.mpd" }
        assertEquals(Backend.url + "streams/4002/manifest.mpd", streamOf(player))
    }

    @Test
    fun cancelStaysOnTheStudio() {
        val player = studioWithThePrompt()
        player.findViewById<View>(R.id.btn_player_go_to_live_cancel)!!.performClick()
        val prompt = player.findViewById<View>(R.id.player_go_to_live_container)!!.parent as View
        ConfiguredApp.idle(20_000) { prompt.alpha == 0f }
        assertEquals(0f, prompt.alpha)
        assertEquals(Backend.url + "streams/5002/manifest.mpd", streamOf(player))
    }

    /** Starts the TV player on the Cup studio and waits for the prompt, naming the chapter. */
    private fun studioWithThePrompt(): FragmentActivity {
        val player = Screens.start(tv = true, TvPlayerActivity::class.java, { exo(it)?.isPlaying == true }) {
            putExtra("navigation", ContentReference.AssetId(5002L))
        }
        val confirm = { player.findViewById<View>(R.id.btn_player_go_to_live_confirm)?.takeIf { it.isShown } }
        ConfiguredApp.idle(20_000) { confirm() != null }
        assertTrue(Screens.texts(player.window.decorView).toString(), confirm() != null)
        assertTrue("Bergen vs Tromso on Channel Sport" in Screens.texts(player.window.decorView))
        return player
    }

    private fun exo(activity: FragmentActivity) =
        ((activity.supportFragmentManager.findFragmentById(android.R.id.content) as? TvPlayerFragment)?.viewModel
            ?.playerSession?.value?.events as? PlaybackEventSource)?.exoPlayerData?.playerInstance

    private fun streamOf(activity: FragmentActivity): String? = exo(activity)?.currentMediaItem?.localConfiguration?.uri?.toString()
}
