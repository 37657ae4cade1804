package start

import java.time.OffsetDateTime
import no.tv2.android.phone.ui.live.EpgActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Backend
import testing.Screens

/**
 * The phone live guide (EpgActivity) opened with its button shows the stand-in's programmes. The screen is wide
 * enough for the guide's window (from three hours back) to reach the programme on air now.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w2000dp-h1000dp-land")
class EpgScreenTest {

    @Test
    fun guideShowsTheProgrammeOnAirNow() {
        val onAir = onAirNow(channel = 1)
        val activity = Screens.start(tv = false, EpgActivity::class.java, { activity ->
            // The button opens the guide once the first live state has built it; it hides itself then.
            if (activity.showEpgButton.isShown) activity.showEpgButton.performClick()
            Screens.texts(activity.window.decorView).any { it.endsWith(onAir) }
        }) { }
        val texts = Screens.texts(activity.window.decorView)
        assertTrue("no \"$onAir\" in $texts", texts.any { it.endsWith(onAir) })
    }

    /** The title of the programme the stand-in airs now on [channel]. */
    private fun onAirNow(channel: Int): String {
        val request = Request.Builder().url(Backend.url + "rest/live_channels/$channel/epg").build()
        val items = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }.getJSONArray("epg_items")
        val now = OffsetDateTime.now()
        return (0 until items.length()).map { items.getJSONObject(it) }.first {
            !now.isBefore(OffsetDateTime.parse(it.getString("air_time"))) && now.isBefore(OffsetDateTime.parse(it.getString("end_time")))
        }.getString("title")
    }
}
