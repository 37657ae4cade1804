package start

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.C
import no.amedia.direktesport.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Screens

/**
 * The phone player's settings list the subtitle languages the stand-in's stream offers (Moose and Friends S1 E3,
 * Norwegian and English WebVTT); choosing one selects that text track, "Off" turns subtitles off.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSubtitlesTest {

    @Test
    fun eachSubtitleLanguageChosenInTheSettingsSelectsThatTextTrackAndOffTurnsThemOff() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.search("Moose")
        PhoneApp.click("Moose and Friends")
        PhoneApp.detailRow("3. Night sky").findViewById<View>(R.id.layout_image)!!.performClick()
        val player = PhoneApp.openPlayer(2103)
        PhoneApp.waitFor("playback") { PhoneApp.exo(player)?.isPlaying == true }
        for ((choice, language) in listOf("Norwegian" to "no", "English" to "en", "Off" to null)) {
            choose(player, choice)
            PhoneApp.waitFor("the $language text track") { textTrack(player) == language }
            assertEquals(language, textTrack(player))
        }
    }

    /** The player's Settings, Subtitles and [choice]. */
    private fun choose(player: FragmentActivity, choice: String) {
        PhoneApp.playerSettings(player, "Subtitles")
        PhoneApp.waitFor("the languages") { "Norwegian" in Screens.texts(player.window.decorView) }
        Screens.click(player.window.decorView, choice)
    }

    /** The language of the text track the player's ExoPlayer plays, or null when none is selected. */
    private fun textTrack(player: FragmentActivity): String? =
        PhoneApp.exo(player)!!.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT && it.isSelected }
            .map { it.getTrackFormat(0).language }.singleOrNull()
}
