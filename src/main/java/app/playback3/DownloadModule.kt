package app.playback3

import app.preferences.UserPreferences
import di.Factory
import javax.inject.Provider

/**
 * Builds new [PlaybackPreferences] over the user preferences the provider gives on every get().
 */
class DownloadModule(
    private val preferencesProvider: Provider<UserPreferences>,
) : Factory<PlaybackPreferences> {

    override fun get(): PlaybackPreferences = PlaybackPreferences(preferencesProvider.get())
}
