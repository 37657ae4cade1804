package app.quality

import android.content.Context
import di.Factory
import javax.inject.Provider

/**
 * Builds a new [ContextHolder] around the provided context on every get(); the settings screen
 * uses it to look up installed packages.
 */
class QualityFactory(private val contextProvider: Provider<out Context>) : Factory<ContextHolder> {
    override fun get(): ContextHolder = ContextHolder(contextProvider.get())
}
