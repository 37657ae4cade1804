package app.dratavex

import kotlinx.coroutines.CoroutineScope
import app.config5.AppDependencies

/**
 * Hands out the app's coroutine scope from the application's dependencies on every get().
 */
class DetailViewModel(private val appDependencies: AppDependencies) : vg.a_2<CoroutineScope> {
    override fun get(): CoroutineScope = appDependencies.getCoroutineScope()
}
