/*
 * Drives the TV player's SettingsViewModel through selectAction ids and observes its state flow,
 * its listener callbacks and the streaming quality saved in UserPreferences. From the main state,
 * 102 opens the quality list and 101 the subtitle list. Within a list, an id picks a row, and -1
 * picks no subtitle. The listener records every pick in chosen, in order.
 */
package player.settings2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.context2.DeviceInfo
import app.glide.generated.DeviceModelFlags
import app.glide.generated.StringFormatter
import app.preferences.UserPreferences
import kotlinx.serialization.json.Json
import media.MediaSubtitleTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TV player's settings menu: quality and subtitles. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val texts = object : StringFormatter {
        override fun formatString(id: Int, vararg args: Any?) = context.getString(id, *args)
        override fun formatPlural(id: Int, count: Int, vararg args: Any?) = error("unused")
    }
    /**
     * Each call builds a new UserPreferences, so reading back through a second instance shows the
     * quality was stored and not just held by the view model.
     */
    private fun preferences() = UserPreferences(context, Json, DeviceModelFlags(DeviceInfo(context)))

    private val chosen = mutableListOf<Any?>()
    private val settings = SettingsViewModel(texts, preferences()).apply {
        subtitlesTracks = listOf(TvTextTrack("nb", isCaption = false), TvTextTrack("en", isCaption = true))
        listener = object : SettingsViewModel.SettingsListener {
            override fun onSubtitleSelected(track: MediaSubtitleTrack?) { chosen += track }
            override fun onQualitySelected(quality: Int) { chosen += quality }
            override fun onStyleRequested() { chosen += "style" }
        }
    }
    /**
     * Captured before any test action, so a test can return to the main menu by assigning it back
     * to the state.
     */
    private val main = settings.state.value

    @Test
    fun aChosenQualityIsKeptForLaterPlaybackAndASubtitleRowOrNoneIsPassedOn() {
        settings.selectAction(102)
        assertEquals(-1L, (settings.state.value as SettingsState.Quality).selectedQualityId)
        settings.selectAction(2)
        assertEquals(2, preferences().getStreamingQuality())

        settings.state.value = main
        settings.selectAction(101)
        // Row 1 is the second track, the English caption, passed on as a MediaSubtitleTrack, and
        // -1 then passes null.
        settings.selectAction(1)
        settings.selectAction(-1)
        assertEquals(listOf(2, MediaSubtitleTrack(isCaption = true, language = "en"), null), chosen)
    }

    @Test
    fun subtitleRowsAreNamedByTheirLanguage() {
        // Codes are turned into display names in English here, and null gives an empty string.
        assertEquals(listOf("Norwegian", "Swedish", ""), listOf("no", "sv", null).map { settings.displayLanguageName(it) })
    }
}
