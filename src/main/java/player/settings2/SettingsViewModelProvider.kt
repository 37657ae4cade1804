package player.settings2

import app.glide.generated.StringFormatter
import app.preferences.UserPreferences
import javax.inject.Provider

/**
 * Builds a new SettingsViewModel on every get(), reading the preferences and the string
 * formatter from their providers at that moment.
 */
class SettingsViewModelProvider(
    private val dataStore: Provider<out UserPreferences>,
    private val textHelper: Provider<out StringFormatter>,
) : Provider<SettingsViewModel> {
    override fun get(): SettingsViewModel = SettingsViewModel(textHelper.get(), dataStore.get())
}
