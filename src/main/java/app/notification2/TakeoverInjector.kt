/*
 * Wires a notification takeover fragment from the app-wide dependencies. The constructor builds
 * two providers that live as long as the injector: a ProfileFactory over two controller providers
 * that share one tracker lookup, and an image loader holder tied to the constructor's fragment.
 * inject then sets navigation, analytics, a view model factory over that ProfileFactory and a
 * UiHelpers bundle, and looks the other values up again on each call.
 */
package app.notification2

import analytics.FeedCardTracker
import androidx.fragment.app.c1_2
import app.config5.AppDependencies
import app.config5.CatalogControllerProvider
import app.config5.SmartNotificationsControllerProvider
import app.context2.DeviceInfo
import app.di6.AppViewModelFactory
import app.factory5.AnalyticsTracker
import app.glide.generated.DeviceModelFlags
import app.presentation.DateFormatHelper
import app.presentation.TimeLeftFormatter
import app.presentation.UiHelpers
import app.ui.ImageLoaderHolderFactory
import com.google.android.exoplayer2.ui.l_2
import di.InstanceProvider
import di.ProviderUtils
import di.profile.FeedbackRouter
import di.profile.ProfileFactory
import javax.inject.Provider
import unnamed.ActionTypeUtils
import unnamed.LocaleProvider

/**
 * Fills the fields of a NotificationTakeoverFragment from AppDependencies. The view model factory
 * and the image loader holder are built once, for the fragment given here.
 */
class TakeoverInjector(
    host: c1_2,
    private val dependencies: AppDependencies,
    fragment: NotificationTakeoverFragment,
) {
    // The controller register is read from the dependencies on every get().
    private val controllerRegister = Provider<AnalyticsTracker> { dependencies.getAnalyticsTracker() }

    /**
     * Built once per injector, so repeated inject calls give the fragment view model factories
     * over the same ProfileFactory.
     */
    private val viewModelProvider = ProfileFactory(
        CatalogControllerProvider(controllerRegister),
        SmartNotificationsControllerProvider(controllerRegister),
    )

    /**
     * Holds the fragment passed to the constructor, not the one later passed to inject.
     */
    private val imageLoaderProvider =
        ProviderUtils.singletonOf(ImageLoaderHolderFactory(host, InstanceProvider.of(fragment)))

    fun inject(fragment: NotificationTakeoverFragment) {
        fragment.navigationController = LocaleProvider.provideNavigationController(dependencies)
        val analyticsController = dependencies.getAnalyticsController()
        fragment.analyticsController = analyticsController
        // At run time only the dagger.Lazy class is checked; a wrong type argument would show up
        // later, where the value is used.
        @Suppress("UNCHECKED_CAST")
        fragment.viewModelFactory =
            AppViewModelFactory(ProviderUtils.toProvider(viewModelProvider) as dagger.Lazy<FeedbackRouter>)
        val context = dependencies.getContext()
        // One string provider is shared by UiHelpers and both formatters, as analyticsController
        // is shared by the fragment, UiHelpers and FeedCardTracker.
        val strings = dependencies.getResourceStringProvider()
        fragment.uiHelpers = UiHelpers(
            dependencies.getSetup(),
            l_2.c(dependencies),
            DeviceInfo(context),
            DeviceModelFlags(DeviceInfo(context)),
            ProviderUtils.toProvider(imageLoaderProvider),
            strings,
            DateFormatHelper(strings),
            TimeLeftFormatter(strings),
            analyticsController,
            FeedCardTracker(analyticsController),
            ActionTypeUtils.provideFocusManager(dependencies),
        )
    }
}
