/*
 * Holds the player's settings dependencies and writes a subtitle selection into user preferences.
 * The live and streaming branches write the same language, OPN and TTV values under their own key
 * prefixes, and streaming also writes an enabled flag.
 */
package player.core

import android.content.Context
import app.config.ConfigController
import app.content5.DeviceState
import app.model.Setup
import app.preferences.UserPreferences
import app.preferences.putBoolean
import language.LanguageFilter
import player.config.TrackFilter as SubtitleSelection
import kotlinx.coroutines.Job
import player.settings3.SettingsSource

class PlayerSettings(
    val context: Context,
    val dataStore: UserPreferences,
    val devSettings: SettingsSource,
    val setup: Setup,
    val configController: ConfigController,
    val featureToggles: DeviceState,
) {
    var scope: Job? = null

    // Live and streaming playback keep separate subtitle preferences; only streaming stores an enabled flag.
    internal fun toDataStore(selection: SubtitleSelection, live: Boolean) {
        if (live) {
            // The code is set only when the selection is a Translation whose language is a
            // LanguageFilter.Language; every other case passes null.
            dataStore.persistentPreferences.edit().putString(
                "KEY_LIVE_SUBS_LANGUAGE_CODE",
                ((selection as? SubtitleSelection.Translation)?.language as? LanguageFilter.Language)?.language,
            ).apply()
            // Example: Translation gives OPN true and TTV false, Always gives false and true, Any
            // gives both true, and Off gives both false.
            dataStore.putBoolean(
                "KEY_LIVE_SUBS_OPN",
                selection is SubtitleSelection.Translation || selection is SubtitleSelection.Any,
            )
            dataStore.putBoolean(
                "KEY_LIVE_SUBS_TTV",
                selection is SubtitleSelection.Always || selection is SubtitleSelection.Any,
            )
        } else {
            // True for every selection except Off, so Always or Any count as enabled even without
            // a stored language.
            dataStore.putBoolean("KEY_STREAMING_SUBS_ENABLED", selection !is SubtitleSelection.Off)
            dataStore.persistentPreferences.edit().putString(
                "KEY_STREAMING_SUBS_LANGUAGE_CODE",
                ((selection as? SubtitleSelection.Translation)?.language as? LanguageFilter.Language)?.language,
            ).apply()
            dataStore.putBoolean(
                "KEY_STREAMING_SUBS_OPN",
                selection is SubtitleSelection.Translation || selection is SubtitleSelection.Any,
            )
            dataStore.putBoolean(
                "KEY_STREAMING_SUBS_TTV",
                selection is SubtitleSelection.Always || selection is SubtitleSelection.Any,
            )
        }
    }
}
