/*
 * Chooses the subtitle language code for a playback from persistent preferences, and returns "off"
 * when subtitles are disabled for that kind of content.
 */
package app.playback3

import playback.state.isLive
import playback2.PlaybackData

class SubtitleLanguageProvider(
    private val preferences: PlaybackPreferences,
) : (PlaybackData) -> String {
    override fun invoke(data: PlaybackData): String {
        val dataStore = preferences.dataStore.persistentPreferences

        return when {
            // Live content has its own switch, which defaults to off, while on-demand content
            // defaults to on. Both read the same language key, and a missing code yields an empty
            // string rather than "off".
            data.isLive() -> {
                if (dataStore.getBoolean("KEY_LIVE_SUBS_OPN", false)) {
                    dataStore.getString("KEY_STREAMING_SUBS_LANGUAGE_CODE", null) ?: ""
                } else {
                    "off"
                }
            }

            else -> {
                if (dataStore.getBoolean("KEY_STREAMING_SUBS_ENABLED", true)) {
                    dataStore.getString("KEY_STREAMING_SUBS_LANGUAGE_CODE", null) ?: ""
                } else {
                    "off"
                }
            }
        }
    }
}
