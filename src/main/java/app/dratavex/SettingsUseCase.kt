package app.dratavex

import app.restring.ResourceStringProvider
import app.config5.AppDependencies

/**
 * Hands out a new ResourceStringProvider from the application's dependencies on every get().
 */
class SettingsUseCase(private val appDependencies: AppDependencies) : vg.a_2<ResourceStringProvider> {
    override fun get(): ResourceStringProvider = appDependencies.getResourceStringProvider()
}
