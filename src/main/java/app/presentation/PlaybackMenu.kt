package app.presentation

import app.glide.generated.StringFormatter
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a new [DateFormatHelper] on every get() from the string formatter the provider returns
 * (the subscriptions screen's date formatter).
 */
class PlaybackMenu(
    private val textHelperProvider: Provider<*>,
) : Factory<DateFormatHelper> {

    override fun get(): DateFormatHelper = DateFormatHelper(textHelperProvider.get() as StringFormatter)
}
