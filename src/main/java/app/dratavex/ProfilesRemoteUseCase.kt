package app.dratavex

import app.config5.AppDependencies
import app.model.Setup

/**
 * Hands out the app's Setup from the application's dependencies on every get().
 */
class ProfilesRemoteUseCase(private val appDependencies: AppDependencies) : vg.a_2<Setup> {
    override fun get(): Setup = appDependencies.getSetup()
}
