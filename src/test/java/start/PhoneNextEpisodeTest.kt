package start

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.injection3.PlayerFragment
import app.playback.PlaybackEventSource
import app.player.replay.PlayerViewModel
import no.amedia.direktesport.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend

/** At the end of an episode the phone player's next-episode countdown plays the next one (issue 27). */
@RunWith(RobolectricTestRunner::class)
class PhoneNextEpisodeTest {

    @Test
    fun theEndOfAnEpisodePlaysTheNextOne() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        PhoneApp.waitFor("the play button") { PhoneApp.top().findViewById<View>(R.id.btn_play)?.isShown == true }
        PhoneApp.top().findViewById<View>(R.id.btn_play)!!.performClick()
        var intent: android.content.Intent? = null
        PhoneApp.waitFor("the player") {
            intent = PhoneApp.started("no.tv2.android.phone.ui.player.PlayerActivity")
            intent != null
        }
        val player = PhoneApp.launch(intent!!) as FragmentActivity
        PhoneApp.waitFor("the episode's stream") { (exo(player)?.duration ?: 0) > 0 }
        val episode = stream(player)!!.substringAfter("streams/").substringBefore("/")
        val next = OkHttpClient().newCall(Request.Builder().url(Backend.url + "v4/content/next/$episode?userid=1001&profileid=1001-a").build())
            .execute().use { JSONObject(it.body!!.string()).getString("asset_id") }

        // The user moves to the episode's last seconds.
        exo(player)!!.seekTo(exo(player)!!.duration - 15_000)
        PhoneApp.waitFor("the next episode's stream") { stream(player) == Backend.url + "streams/$next/manifest.mpd" }
        assertEquals(Backend.url + "streams/$next/manifest.mpd", stream(player))
    }

    private fun exo(activity: FragmentActivity) =
        ((activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container) as? PlayerFragment)?.viewModel as? PlayerViewModel)
            ?.playerSession?.value?.events?.let { it as PlaybackEventSource }?.exoPlayerData?.playerInstance

    private fun stream(activity: FragmentActivity) = exo(activity)?.currentMediaItem?.localConfiguration?.uri?.toString()
}
