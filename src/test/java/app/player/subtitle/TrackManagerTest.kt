/*
 * Checks two starting choices of TrackManager: the subtitle filter that selectTrack publishes, and
 * the initial bitrate quality. The manager helper builds one over a PlayerApi2 whose mute state is
 * set by the test. When tv is true, the UI mode is switched to television before DeviceInfo is
 * created. Player members the tests don't need throw, as does the last constructor lambda.
 */
package app.player.subtitle

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.test.core.app.ApplicationProvider
import app.context2.DeviceInfo
import app.player.api.PlayerApi2
import kotlinx.coroutines.flow.flowOf
import language.LanguageFilter
import media.MediaSubtitleTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.config.BitrateQuality
import player.config.PlaybackOption
import player.config.PlayerFlag
import player.config.TrackFilter

@RunWith(RobolectricTestRunner::class)
class TrackManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun manager(options: List<PlaybackOption> = emptyList(), muted: Boolean = false, tv: Boolean = false): TrackManager {
        // The shadow UI mode is set before DeviceInfo is constructed, so the manager is built for
        // a television device.
        if (tv) shadowOf(context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val player = object : PlayerApi2 {
            override fun observeFullscreen() = flowOf(false)
            override fun isPlaying() = true
            override fun getBufferedPosition() = error("unused")
            override fun isMuted() = muted
        }
        return TrackManager(DeviceInfo(context), options, player) { error("unused") }
    }

    @Test
    fun choosingASubtitleTrackSetsWhichTracksTheSelectorMayShow() {
        val tracks = manager()
        // A non-caption "nb" track becomes a Translation filter for that language, which matches
        // only unforced "nb" tracks.
        tracks.selectTrack(MediaSubtitleTrack(isCaption = false, language = "nb"))
        val norwegian = tracks.subtitlePreferenceFlow.value
        assertEquals(TrackFilter.Translation(LanguageFilter.Language("nb")), norwegian)
        assertTrue(norwegian.matches("nb", forced = false))
        assertFalse(norwegian.matches("nb", forced = true))
        assertFalse(norwegian.matches("sv", forced = false))

        // "und" widens the filter to any language. A caption track gives Always, and null turns
        // subtitles Off, which rejects even a forced "nb" track.
        tracks.selectTrack(MediaSubtitleTrack(isCaption = false, language = "und"))
        assertEquals(TrackFilter.Translation(LanguageFilter.AnyLanguage), tracks.subtitlePreferenceFlow.value)
        tracks.selectTrack(MediaSubtitleTrack(isCaption = true, language = "nb"))
        assertEquals(TrackFilter.Always, tracks.subtitlePreferenceFlow.value)
        tracks.selectTrack(null)
        assertEquals(TrackFilter.Off, tracks.subtitlePreferenceFlow.value)
        assertFalse(TrackFilter.Off.matches("nb", forced = true))
    }

    @Test
    fun playbackStartsInMediumQualityOnAnUnmutedPhoneAndInHighOtherwiseUnlessAFlagSaysSo() {
        // An unmuted phone starts at Medium, a muted one at High, and PlayerFlag.Forced lowers the
        // start to Low.
        assertEquals(BitrateQuality.Medium(), manager().qualityFlow.value)
        assertEquals(BitrateQuality.High(), manager(muted = true).qualityFlow.value)
        assertEquals(BitrateQuality.Low(), manager(listOf(PlayerFlag.Forced)).qualityFlow.value)
        // A configured quality replaces the default of its kind.
        assertEquals(BitrateQuality.High(5_000_000), manager(listOf(BitrateQuality.High(5_000_000)), tv = true).qualityFlow.value)
    }
}
