package start

import android.view.View
import navigation3.ContentReference
import no.amedia.direktesport.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.ConfiguredApp

/**
 * A sports match found through the phone's search plays, and the player's participants poster follows the team the
 * user taps on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSportsMatchTest {

    @After
    fun tearDown() {
        Backend.client(Backend.login("ola", "storm2024"))
            .newCall(Request.Builder().url(Backend.url + "sports/user/teams/bergen").delete().build()).execute().close()
        ConfiguredApp.stop()
    }

    @Test
    fun aStartedMatchPlaysAndItsParticipantsPosterFollowsATeam() {
        // The schedule moves the match's start a minute back; ola's Sport product covers it.
        OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/start/5001?in=-60").put(ByteArray(0).toRequestBody()).build())
            .execute().use { assertEquals(200, it.code) }
        PhoneApp.start("ola" to "storm2024")
        PhoneApp.search("Bergen")
        PhoneApp.click("Bergen vs Tromso")
        PhoneApp.play()
        val player = PhoneApp.openPlayer(5001)

        PhoneApp.waitFor("the participants poster") { player.findViewById<View>(R.id.btn_sports_participant_1)?.isShown == true }
        player.findViewById<View>(R.id.btn_sports_participant_1)!!.performClick()
        PhoneApp.waitFor("bergen followed") { "bergen" in PhoneApp.stubState().optJSONObject("favourites")?.optJSONObject("1002")?.optJSONArray("teams").toString() }
    }
}
