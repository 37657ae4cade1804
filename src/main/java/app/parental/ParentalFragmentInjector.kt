package app.parental

import app.config5.AnalyticsProvider
import app.config5.AppDependencies
import app.config5.WatchHistoryProvider
import app.snackbar.SnackbarController
import unnamed.ActionTypeUtils
import unnamed.LocaleProvider

/**
 * Fills the fields of a PinEntryFragment from the application's dependencies; each inject call
 * looks every value up again and gives the fragment a new SnackbarController.
 */
class ParentalFragmentInjector(private val dependencies: AppDependencies) {

    fun inject(fragment: PinEntryFragment) {
        fragment.navigationController = LocaleProvider.provideNavigationController(dependencies)
        fragment.analyticsController = dependencies.getAnalyticsController()
        val cacheStore = dependencies.getSdkLibraryAccess()
        fragment.presentationApi = AnalyticsProvider.resolveAnalytics(cacheStore)
        fragment.authUIEventsApi = WatchHistoryProvider.resolveWatchHistory(cacheStore)
        fragment.snackbarController = SnackbarController()
        fragment.textHelper = dependencies.getResourceStringProvider()
        fragment.accessibilityController = ActionTypeUtils.provideFocusManager(dependencies)
    }
}
