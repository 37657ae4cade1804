package app.dratavex

import android.content.Context
import app.config5.AppDependencies

/**
 * Hands out the application context from the application's dependencies on every get().
 */
class PlayerUseCase(private val appDependencies: AppDependencies) : vg.a_2<Context> {
    override fun get(): Context = appDependencies.getContext()
}
