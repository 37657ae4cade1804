package app.dratavex

import app.coroutines.AppCoroutineDispatchers
import app.config5.AppDependencies

/**
 * Hands out the app's coroutine dispatchers from the application's dependencies on every get().
 */
class EpgUseCase(private val appDependencies: AppDependencies) : vg.a_2<AppCoroutineDispatchers> {
    override fun get(): AppCoroutineDispatchers = appDependencies.getAppCoroutineDispatchers()
}
