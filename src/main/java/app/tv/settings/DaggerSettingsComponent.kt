/*
 * Wires the TV settings screen. inject sets the fragment's analytics controller, view model
 * factory, feature gate and snackbar controller. The factory's provider runs createViewModel,
 * which assembles SettingsViewModel and its helpers from the dependencies. Each call of
 * deviceModelFlags builds a new DeviceModelFlags, so the view model, its helpers and the feature
 * gate each get their own instance.
 */
package app.tv.settings

import androidx.fragment.app.FragmentActivity
import app.config5.AccountServiceProvider
import app.config5.AppDependencies
import app.config5.CacheControllerProvider
import app.config5.RegistryProvider
import app.config5.WatchHistoryProvider
import app.content5.DeviceState
import app.context2.DeviceInfo
import app.di6.AppViewModelFactory
import app.factories.ProfileStateRepository
import app.factories.SessionProfileRepository
import app.glide.generated.DeviceModelFlags
import app.holders.DevSettingsState
import app.holders.EditorTextUseCase
import app.holders.VersionInfoText
import app.presentation.FeatureGate
import app.snackbar.SnackbarController
import di.ProviderUtils
import javax.inject.Provider
import unnamed.LocaleProvider

/**
 * Fills the fields of the TV SettingsFragment from AppDependencies. Every injection builds a new
 * SettingsViewModel provider; the view model itself is made by the fragment's ViewModelProvider
 * on first use.
 */
class DaggerSettingsComponent(
    private val dependencies: AppDependencies,
    private val activity: FragmentActivity,
) {
    // The controller register is read from the dependencies on every get().
    private val controllerRegister = Provider { dependencies.getAnalyticsTracker() }

    /**
     * Builds a new DeviceModelFlags over a new DeviceInfo on every call; nothing here caches it.
     */
    private fun deviceModelFlags() = DeviceModelFlags(DeviceInfo(dependencies.getContext()))

    /**
     * Called through the provider that inject wraps. Setup, strings and library access are read
     * once per call and shared by the view model and the helpers built with it.
     */
    private fun createViewModel(): SettingsViewModel {
        val setup = dependencies.getSetup()
        val strings = dependencies.getResourceStringProvider()
        val libraries = dependencies.getSdkLibraryAccess()
        // The arguments are positional, so their order must follow SettingsViewModel's
        // constructor.
        return SettingsViewModel(
            LocaleProvider.provideNavigationController(dependencies),
            dependencies.getAnalyticsController(),
            WatchHistoryProvider.resolveWatchHistory(libraries),
            ProfileStateRepository(
                CacheControllerProvider.resolve(controllerRegister.get()),
                dependencies.getConfigApi(),
                SessionProfileRepository(dependencies.getSessionStateHolder()),
            ),
            VersionInfoText(setup, strings, deviceModelFlags()),
            EditorTextUseCase(setup, strings, RegistryProvider(controllerRegister).get()),
            DevSettingsState(dependencies.getSettingsSource()),
            AccountServiceProvider.resolveFromSession(libraries),
            dependencies.getUserPreferences(),
            strings,
            setup,
            deviceModelFlags(),
            DeviceState(setup, deviceModelFlags()),
        )
    }

    fun inject(fragment: SettingsFragment) {
        fragment.analyticsController = dependencies.getAnalyticsController()
        fragment.viewModelFactory = AppViewModelFactory(ProviderUtils.lazy(Provider { createViewModel() }))
        // The feature gate gets its own DeviceState and flags, built from the setup at injection
        // time rather than taken from the view model.
        fragment.googlePlayServicesHelper =
            FeatureGate(activity, DeviceState(dependencies.getSetup(), deviceModelFlags()))
        fragment.snackbarController = SnackbarController()
    }
}
