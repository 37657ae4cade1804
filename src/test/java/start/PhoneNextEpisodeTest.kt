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

/** At the end of an episode the phone player's next-episode countdown plays the next one. */
@RunWith(RobolectricTestRunner::class)
class PhoneNextEpisodeTest {

    @Test
    fun theEndOfAnEpisodePlaysTheNextOne() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        PhoneApp.play()
        val player = PhoneApp.openPlayer(null)
        // A positive duration is needed first, since the seek below subtracts 15 000 ms from it,
        // and a zero duration would give a negative target.
        PhoneApp.waitFor("the episode's stream") { (PhoneApp.exo(player)?.duration ?: 0) > 0 }
        // The episode's id is the path segment after "streams/" in the stream URL, so a stream
        // ending "streams/1201/manifest.mpd" gives "1201".
        val episode = PhoneApp.streamOf(player)!!.substringAfter("streams/").substringBefore("/")
        val next = OkHttpClient().newCall(Request.Builder().url(Backend.url + "v4/content/next/$episode?userid=1001&profileid=1001-a").build())
            .execute().use { JSONObject(it.body!!.string()).getString("asset_id") }

        // The user moves to the episode's last seconds.
        PhoneApp.exo(player)!!.seekTo(PhoneApp.exo(player)!!.duration - 15_000)
        // The switch to the next episode happens asynchronously, so this waits first; the
        // assertion then reports the URL actually playing if it differs.
        PhoneApp.waitFor("the next episode's stream") { PhoneApp.streamOf(player) == Backend.url + "streams/$next/manifest.mpd" }
        assertEquals(Backend.url + "streams/$next/manifest.mpd", PhoneApp.streamOf(player))
    }
}
