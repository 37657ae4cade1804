package app.dratavex

import app.factory5.AnalyticsTracker
import app.config5.AppDependencies

/**
 * Hands out the controller register from the application's dependencies on every get().
 */
class UserUseCase(private val appDependencies: AppDependencies) : vg.a_2<AnalyticsTracker> {
    override fun get(): AnalyticsTracker = appDependencies.getAnalyticsTracker()
}
