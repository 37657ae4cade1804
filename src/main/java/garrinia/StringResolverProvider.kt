package garrinia

import app.glide.generated.StringFormatter
import app.model.Setup
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a new [DefaultStringResolver] on every get() from the string formatter and the setup the
 * providers return at that moment.
 */
class StringResolverProvider(
    private val textHelperProvider: Provider<*>,
    private val setupProvider: Provider<*>,
) : Factory<DefaultStringResolver> {

    override fun get(): DefaultStringResolver =
        DefaultStringResolver(textHelperProvider.get() as StringFormatter, setupProvider.get() as Setup)
}
