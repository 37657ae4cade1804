package tv.slides

import analytics.FeedCardTracker
import androidx.fragment.app.c1_2
import app.config5.AppDependencies
import app.config5.SmartNotificationsControllerProvider
import app.context2.DeviceInfo
import app.coroutines.AppCoroutineDispatchers
import app.di.chained.ChainedFactory
import app.di.chained.PairFactory
import app.di.chained.SlidesViewModel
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
import javax.inject.Provider
import subtitles.SubtitleService
import unnamed.ActionTypeUtils
import unnamed.LocaleProvider

/**
 * Fills the fields of the TV SlidesFragment from AppDependencies. The view model factory and the
 * image loader holder are built once, for the fragment given here.
 */
class SlidesComponent(
    host: c1_2,
    private val dependencies: AppDependencies,
    fragment: SlidesFragment,
) {
    // Each view model gets its own use case, built from the subtitle service (which loads the
    // slides) and the dispatchers; every value is read from the dependencies on each get().
    private val viewModelProvider = ChainedFactory(
        PairFactory(
            Provider<SubtitleService> { dependencies.getSubtitleService() },
            Provider<AppCoroutineDispatchers> { dependencies.getAppCoroutineDispatchers() },
        ),
        SmartNotificationsControllerProvider(Provider<AnalyticsTracker> { dependencies.getAnalyticsTracker() }),
    )

    private val imageLoaderProvider =
        ProviderUtils.singletonOf(ImageLoaderHolderFactory(host, InstanceProvider.of(fragment)))

    fun inject(fragment: SlidesFragment) {
        fragment.navigationController = LocaleProvider.provideNavigationController(dependencies)
        val analyticsController = dependencies.getAnalyticsController()
        fragment.analyticsController = analyticsController
        @Suppress("UNCHECKED_CAST")
        fragment.viewModelFactory =
            AppViewModelFactory(ProviderUtils.toProvider(viewModelProvider) as dagger.Lazy<SlidesViewModel>)
        val context = dependencies.getContext()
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
