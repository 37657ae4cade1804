package app.presentation

import app.glide.generated.StringFormatter
import di.Factory
import javax.inject.Provider

/**
 * Builds a new [CountdownFormatter] over the provided string formatter on every get(); the
 * countdown screen's view model takes it.
 */
class SettingsPresenter(private val textHelperProvider: Provider<out StringFormatter>) : Factory<CountdownFormatter> {
    override fun get(): CountdownFormatter = CountdownFormatter(textHelperProvider.get())
}
