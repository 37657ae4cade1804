package start

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.injection3.PlayerFragment
import app.playback.PlaybackEventSource
import app.player.replay.PlayerViewModel
import com.auth0.android.provider.AuthenticationActivity
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.Screens

/**
 * The phone detail's Play and episode rows open the player route on that asset (its trailer button on the trailer's),
 * the player's Back leaves to the detail, and signed out Play leads to the login.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneDetailPlayTest {

    @Test
    fun playOnASeriesPlaysItsEpisodeAndBackLeavesThePlayerToTheDetail() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        PhoneApp.waitFor("the play button") { PhoneApp.texts().any { it.matches(Regex("(Play|Continue) S1 E\\d")) } }
        // The button names the episode it plays ("Play S1 E1", or "Continue S1 E2" after watching): season 1's
        // episodes are assets 1101, 1102, ...
        val episode = 1100L + PhoneApp.texts().first { it.matches(Regex("(Play|Continue) S1 E\\d")) }.last().digitToInt()
        PhoneApp.play()
        val detail = PhoneApp.top()
        val activity = PhoneApp.openPlayer(episode)
        PhoneApp.waitFor("the stand-in's stream") { PhoneApp.streamOf(activity) == Backend.url + "streams/$episode/manifest.mpd" }

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNotNull(PhoneApp.started(MainActivity::class.java.name))
        assertTrue(Screens.texts(detail.window.decorView).toString(), "Fjordlight" in Screens.texts(detail.window.decorView))
    }

    @Test
    fun playOnAFilmPlaysTheFilm() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.search("Harbour")
        PhoneApp.click("Harbour Day")
        PhoneApp.waitFor("the film's detail") { "Everything goes wrong at the yearly harbour festival." in PhoneApp.texts() }
        PhoneApp.play()
        PhoneApp.openPlayer(3002)
    }

    @Test
    fun theTrailerButtonPlaysTheFilmsTrailerOverItsDetail() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.search("Salt")
        PhoneApp.click("Salt Road")
        // The film has a trailer (asset 3105): its header shows the trailer button.
        PhoneApp.waitFor("the trailer button") { PhoneApp.top().findViewById<View>(R.id.btn_trailer)?.isShown == true }
        val detail = PhoneApp.top()
        detail.findViewById<View>(R.id.btn_trailer)!!.performClick()
        val activity = PhoneApp.openPlayer(3105)
        PhoneApp.waitFor("the trailer's stream") { PhoneApp.streamOf(activity) == Backend.url + "streams/3105/manifest.mpd" }
        val shown = Screens.texts(detail.window.decorView)
        assertTrue(shown.toString(), "Two sisters drive the coast road to sell their father's boat." in shown)
    }

    @Test
    fun anEpisodeRowPlaysThatEpisode() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        PhoneApp.detailRow("2. Letters").findViewById<View>(R.id.play_bg)!!.performClick()
        PhoneApp.openPlayer(1102)
    }

    @Test
    fun signedOutPlayLeadsToTheLogin() {
        PhoneApp.start(null)
        PhoneApp.click("See more")
        PhoneApp.play()
        // The play request is refused (401); the app asks the user to log in: the browser login opens.
        var login: android.content.Intent? = null
        PhoneApp.waitFor("the browser login") {
            login = PhoneApp.started(AuthenticationActivity::class.java.name)
            login != null
        }
        assertTrue(login!!.getParcelableExtra<android.net.Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI").toString().contains("/authorize"))
    }
}
