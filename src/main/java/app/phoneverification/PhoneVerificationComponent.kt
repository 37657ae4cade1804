package app.phoneverification

import app.config5.AnalyticsProvider
import app.config5.AppDependencies
import app.config5.WatchHistoryProvider
import unnamed.LocaleProvider

/**
 * Fills the fields of a PhoneVerificationFragment from the application's dependencies; each inject
 * call looks every value up again.
 */
class PhoneVerificationComponent(private val dependencies: AppDependencies) {

    fun inject(fragment: PhoneVerificationFragment) {
        fragment.navigationController = LocaleProvider.provideNavigationController(dependencies)
        fragment.analyticsController = dependencies.getAnalyticsController()
        fragment.sessionWatcher = dependencies.getSessionStateHolder()
        val cacheStore = dependencies.getSdkLibraryAccess()
        fragment.authPresentationApi = AnalyticsProvider.resolveAnalytics(cacheStore)
        fragment.uiEventsApi = WatchHistoryProvider.resolveWatchHistory(cacheStore)
    }
}
