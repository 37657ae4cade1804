/*
 * Drives the player settings menu as a small state machine over state. selectAction branches on
 * the current state. In Main it opens the Subtitles or Quality page, or hands the style request to
 * the listener. In Quality the id is stored and reported as the streaming quality. In Subtitles
 * the id is a track index, where a negative id means no track, and the choice goes to the
 * listener. No code here sets state back to Main.
 */
package player.settings2

import app.glide.generated.StringFormatter
import app.preferences.UserPreferences
import app.tvselector.SelectorViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import media.MediaSubtitleTrack
import no.amedia.direktesport.R
import java.util.Locale

class SettingsViewModel(
    val textHelper: StringFormatter,
    val dataStore: UserPreferences
): SelectorViewModel(){

    interface SettingsListener {
        fun onSubtitleSelected(track: MediaSubtitleTrack?)
        fun onQualitySelected(quality: Int)
        fun onStyleRequested()
    }

    /**
     * Must be assigned before the subtitles page is opened or a track is picked; otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var subtitlesTracks: List<TvTextTrack>

    var listener: SettingsListener? = null
    var selectedTrack: TvTextTrack? = null
    var selectedTrackPosition: Int? = null

    val state = MutableStateFlow<SettingsState>(SettingsState.Main("","",""))

    /**
     * Resolved once at construction, in the order high, medium, low (indices 0 to 2).
     */
    val qualityLabels = arrayOf(textHelper.formatString(R.string.quality_high), textHelper.formatString(R.string.quality_medium), textHelper.formatString(R.string.quality_low))

    override fun selectAction(id: Long) {
        val currentState = state.value
        when (currentState) {
            is SettingsState.Main ->{
                when(id){
                    ID_SUBTITLES -> state.value = SettingsState.Subtitles(
                        title = textHelper.formatString(R.string.player_settings_subtitles),
                         tracks= subtitlesTracks,
                         selectedTrackPosition= selectedTrackPosition)
                    ID_QUALITY -> state.value = SettingsState.Quality(
                        title = textHelper.formatString(R.string.quality_title),
                        selectedQualityId = dataStore.getStreamingQuality().toLong(),)
                    ID_STYLE -> {
                        listener?.onStyleRequested()
                    }
                }
            }
            is SettingsState.Quality -> {
                // The id is stored as the quality value itself, so id 1 stores 1.
                dataStore.setStreamingQuality(id.toInt())
                listener?.onQualitySelected(id.toInt())
            }
            is SettingsState.Subtitles -> {
                // With no listener, the pick is dropped and nothing changes.
                val listener = listener ?: return
                // An id of 2 selects subtitlesTracks[2], an id of -1 yields null, and an id past
                // the list's end throws IndexOutOfBoundsException.
                val track = if (id>=0) subtitlesTracks[id.toInt()].let {
                    MediaSubtitleTrack(it.isCaption, it.language)
                } else null
                listener.onSubtitleSelected(track)
            }
        }
    }

    /**
     * "no" uses the app's own string and null gives an empty string; other tags use the default
     * locale's display name, so "en" gives "English" in an English locale.
     */
    fun displayLanguageName(language: String?): String {
        return when {
            language == "no" -> textHelper.formatString(R.string.player_subtitles_language_no)
            language == null -> ""
            else -> Locale.forLanguageTag(language).displayName
        }
    }

    companion object {
        // Item ids of the main settings menu
        private const val ID_SUBTITLES = 101L
        private const val ID_QUALITY = 102L
        private const val ID_STYLE = 103L
    }
}
