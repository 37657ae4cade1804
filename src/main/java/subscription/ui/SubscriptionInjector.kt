/*
 * inject fills a SubscriptionFragment's fields and must be called before the fragment uses them.
 * Helpers the fragment needs right away are built on every call. The SubscriptionViewModel graph
 * is put in a Lazy, so none of it is built until the factory first asks for the view model. Each
 * call creates one navigation controller, string provider, cache store and DeviceInfo. These are
 * shared by the error helper, UiHelpers and the deferred view model.
 */
package subscription.ui

import ageinfo.AgeTextFormatter
import ageinfo.FeedCardHelper
import analytics.FeedCardTracker
import androidx.fragment.app.c1_2
import androidx.fragment.app.o_2
import app.callbacks.LaunchMyAccountUseCase
import app.config5.AccountServiceProvider
import app.config5.AppDependencies
import app.config5.ConfigControllerProvider
import app.config5.ProductsServiceProvider
import app.config5.UserServiceProvider
import app.content2.FeedUseCase
import app.context2.DeviceInfo
import app.di.wrappers.ProductPeriodFormatter
import app.di6.AppViewModelFactory
import app.factories.ProfileStateRepository
import app.factories.SessionProfileRepository
import app.factory3.Clock
import app.glide.generated.DeviceModelFlags
import app.presentation.DateFormatHelper
import app.presentation.DisplayErrorHelper
import app.presentation.TimeLeftFormatter
import app.presentation.UiHelpers
import app.ui.ImageLoaderHolderFactory
import app.ui.compat.ResourceDelegateProvider
import com.google.android.exoplayer2.ui.l_2
import dagger.Lazy
import di.InstanceProvider
import di.ProviderUtils
import subscriptions.SubscriptionViewModel
import subscriptions.SubscriptionsUseCase
import unnamed.ActionTypeUtils
import unnamed.LocaleProvider

/**
 * Fills the fields of a SubscriptionFragment from AppDependencies: its error helper, its UI
 * helpers, the analytics controller and the factory of its SubscriptionViewModel. The image
 * loader holder is built once, for the fragment given here.
 */
class SubscriptionInjector(
    viewModelProvider: c1_2,
    private val dependencies: AppDependencies,
    owner: SubscriptionFragment,
) {
    /**
     * This holds the owner fragment given to the constructor, not the fragment passed to inject.
     * Because the field is a val, every inject call reuses this same provider object.
     */
    private val imageLoaderProvider =
        ProviderUtils.singletonOf(ImageLoaderHolderFactory(viewModelProvider, InstanceProvider.of(owner)))

    fun inject(fragment: SubscriptionFragment) {
        val navigationController = LocaleProvider.provideNavigationController(dependencies)
        val analyticsController = dependencies.getAnalyticsController()
        // The same controller also goes into UiHelpers and its FeedCardTracker, so screen and card
        // events from one inject call share one controller.
        fragment.analyticsController = analyticsController
        val context = dependencies.getContext()
        val strings = dependencies.getResourceStringProvider()
        val cacheStore = dependencies.getSdkLibraryAccess()
        // This one DeviceInfo is shared by the error helper and UiHelpers. It also feeds both
        // DeviceModelFlags, including the one the view model gets later.
        val deviceInfo = DeviceInfo(context)
        // requireActivity throws when the fragment has no activity, so inject must run after the
        // fragment is attached.
        fragment.navigator = DisplayErrorHelper(
            fragment.requireActivity(),
            navigationController,
            o_2.b(dependencies),
            deviceInfo,
        )
        fragment.uhHelpers = UiHelpers(
            dependencies.getSetup(),
            l_2.c(dependencies),
            deviceInfo,
            DeviceModelFlags(deviceInfo),
            ProviderUtils.toProvider(imageLoaderProvider),
            strings,
            DateFormatHelper(strings),
            TimeLeftFormatter(strings),
            analyticsController,
            FeedCardTracker(analyticsController),
            ActionTypeUtils.provideFocusManager(dependencies),
        )
        // The view model is built when the fragment first asks for it.
        fragment.viewModelFactory = AppViewModelFactory(Lazy {
            // This runs inside the Lazy, so the config controller and session profile repository
            // are made only on first use. The config controller is shared by the view model,
            // ProfileStateRepository, FeedCardHelper and LaunchMyAccountUseCase. The session
            // repository is shared by ProfileStateRepository and FeedUseCase.
            val configController = ConfigControllerProvider.provideConfigController(dependencies.getAnalyticsTracker())
            val sessionProfileRepository = SessionProfileRepository(dependencies.getSessionStateHolder())
            // If the cache store has no ResourceDelegateProvider, the !! in the
            // ProductPeriodFormatter argument throws a NullPointerException. That happens when the
            // view model is first created, not during inject.
            SubscriptionViewModel(
                navigationController,
                configController,
                SubscriptionsUseCase(
                    ProfileStateRepository(configController, dependencies.getConfigApi(), sessionProfileRepository),
                    strings,
                    ProductsServiceProvider.resolveFromSession(cacheStore),
                    UserServiceProvider.resolveFromSession(cacheStore),
                    DateFormatHelper(strings),
                    ProductPeriodFormatter(cacheStore.findLibrary(ResourceDelegateProvider::class.java)!!),
                    FeedUseCase(
                        sessionProfileRepository,
                        FeedCardHelper(AgeTextFormatter(context, strings), configController, Clock()),
                        dependencies.getAiService(),
                    ),
                ),
                DeviceModelFlags(deviceInfo),
                LaunchMyAccountUseCase(
                    AccountServiceProvider.resolveFromSession(cacheStore),
                    navigationController,
                    configController,
                ),
            )
        })
    }
}
