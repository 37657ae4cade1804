package app.restring

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a new [ResourceStringProvider] on every get() from the context the provider returns.
 */
class ResourceStringProviderFactory(
    private val contextProvider: Provider<*>,
) : Factory<ResourceStringProvider> {

    override fun get(): ResourceStringProvider = ResourceStringProvider(contextProvider.get() as Context)
}
