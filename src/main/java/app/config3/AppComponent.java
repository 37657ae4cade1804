/*
 * Assembles the view models for the seldenix and multistream screens by pulling services out of
 * AppDependencies and wiring them into use cases, formatters and trackers. getSettings composes
 * three use cases (state, purchase, activation) with text, card-formatting and analytics helpers,
 * while getDataSource feeds a MultistreamFetcher and the shared string resolver factory into its
 * view model. createApiClient and createRequestFactory are the helpers both getters use for the
 * account service and the URI formatter. The only state is the dependencies reference and
 * sharedFactory, which is built once in the constructor from two small providers that read
 * dependencies only when asked.
 */
package app.config3;

import analytics.AnalyticsController;
import app.coroutines.AppCoroutineDispatchers;
import app.config.ConfigController;
import app.config5.AppDependencies;
import app.config5.ConfigControllerProvider;
import app.config5.MediaSessionProvider;
import app.config5.ProductsServiceProvider;
import app.config5.UserServiceProvider;
import app.config5.WatchHistoryProvider;
import app.controllers.NavigationController;
import app.data.SdkLibraryAccess;
import app.deeplink.DetailUriBuilder;
import app.di.wrappers.ProductPeriodFormatter;
import app.feature.AccountService;
import app.model.Setup;
import app.purchase.state.SeldenixUriFormatter;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.ui.compat.ResourceDelegateProvider;
import app.seldenix.usecase.ActivationUseCase;
import app.seldenix.usecase.SeldenixPurchaseUseCase;
import app.seldenix.usecase.SeldenixStateUseCase;
import common.BundleUtils;
import events.EventApi;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.products.ProductsService;
import no.tv2.android.lib.data.sumo.user.UserService;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;
import unnamed.LocaleProvider;
import garrinia.DefaultMultistreamViewModel;
import garrinia.MultistreamFetcher;
import garrinia.StringResolverProvider;
import fenlaro.AnalyticsTracker;
import fenlaro.CreditCardFormatter;
import fenlaro.DefaultSeldenixViewModel;
import fenlaro.SeldenixBundle;
import fenlaro.SeldenixTextFactory;

/**
 * Builds the seldenix and multistream view models from AppDependencies. Every dependency is
 * null-checked as it is read, and apart from sharedFactory each getter builds a fresh object graph
 * on every call.
 */
public final class AppComponent implements ConfigProvider {
    /**
     * Queried again for every collaborator rather than read once per getter, and each returned
     * value is null-checked separately.
     */
    public final AppDependencies dependencies;
    /**
     * Created once per component and reused by every getDataSource call. Not final, so it can be
     * replaced after construction.
     */
    public StringResolverProvider sharedFactory;

    public AppComponent(final AppDependencies dependencies) {
        this.dependencies = dependencies;
        // Both providers keep only the dependencies reference and read from it inside their get,
        // so building them here does not look up ResourceStringProvider or Setup.
        final ClientProvider delegateFactory2 = new ClientProvider(dependencies);
        final DeviceInfoProvider delegateFactory3 = new DeviceInfoProvider(dependencies);
        this.sharedFactory = new StringResolverProvider(delegateFactory2, delegateFactory3);
    }

    @Override
    public final DefaultSeldenixViewModel getSettings() {
        // Each use case gets its own AccountService; the three createApiClient calls in this
        // method mean three separate resolutions from SdkLibraryAccess.
        final AccountService apiClient = this.createApiClient();
        final SdkLibraryAccess cacheStore = this.dependencies.getSdkLibraryAccess();
        BundleUtils.requireNonNull(cacheStore);
        final ProductsService productsService = ProductsServiceProvider.resolveFromSession(cacheStore);
        final SdkLibraryAccess cacheStore2 = this.dependencies.getSdkLibraryAccess();
        BundleUtils.requireNonNull(cacheStore2);
        // Looked up by class from the library access and checked with checkNotNull, unlike the
        // requireNonNull used for the other values.
        final ResourceDelegateProvider resourceDelegateProvider = cacheStore2.findLibrary(ResourceDelegateProvider.class);
        BundleUtils.checkNotNull(resourceDelegateProvider);
        final ProductPeriodFormatter productPeriodFormatter = new ProductPeriodFormatter(resourceDelegateProvider);
        // A fresh SeldenixUriFormatter per call, so this view model and a multistream view model
        // never share one.
        final SeldenixUriFormatter requestFactory = this.createRequestFactory();
        final AppCoroutineDispatchers licenseService = this.dependencies.getAppCoroutineDispatchers();
        BundleUtils.requireNonNull(licenseService);
        // Argument order is account service, products service, period formatter, URI formatter,
        // dispatchers; getDataSource builds the same five for MultistreamFetcher and adds Setup.
        final SeldenixStateUseCase seldenixStateUseCase = new SeldenixStateUseCase(apiClient, productsService, productPeriodFormatter, requestFactory, licenseService);
        final AccountService apiClient2 = this.createApiClient();
        final SdkLibraryAccess cacheStore3 = this.dependencies.getSdkLibraryAccess();
        BundleUtils.requireNonNull(cacheStore3);
        final ProductsService productsService2 = ProductsServiceProvider.resolveFromSession(cacheStore3);
        final AppCoroutineDispatchers licenseService2 = this.dependencies.getAppCoroutineDispatchers();
        BundleUtils.requireNonNull(licenseService2);
        // The purchase use case takes only the account service, products service and dispatchers,
        // with no formatting helpers.
        final SeldenixPurchaseUseCase seldenixPurchaseUseCase = new SeldenixPurchaseUseCase(apiClient2, productsService2, licenseService2);
        final AccountService apiClient3 = this.createApiClient();
        final SdkLibraryAccess cacheStore4 = this.dependencies.getSdkLibraryAccess();
        BundleUtils.requireNonNull(cacheStore4);
        final UserService userService = UserServiceProvider.resolveFromSession(cacheStore4);
        final AppCoroutineDispatchers licenseService3 = this.dependencies.getAppCoroutineDispatchers();
        BundleUtils.requireNonNull(licenseService3);
        // Activation differs from the other two use cases by taking a UserService instead of a
        // ProductsService.
        final ActivationUseCase activationUseCase = new ActivationUseCase(apiClient3, userService, licenseService3);
        final ResourceStringProvider analytics = this.dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(analytics);
        final SeldenixTextFactory seldenixTextFactory = new SeldenixTextFactory(analytics);
        final ResourceStringProvider analytics2 = this.dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(analytics2);
        final CreditCardFormatter creditCardFormatter = new CreditCardFormatter(analytics2);
        // SeldenixBundle keeps its own SeldenixTextFactory; a second, separate instance is passed to
        // the view model below.
        final SeldenixBundle proxySettings = new SeldenixBundle(seldenixTextFactory, creditCardFormatter);
        // Builds the second SeldenixTextFactory mentioned above, from a separately fetched
        // ResourceStringProvider.
        final ResourceStringProvider analytics3 = this.dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(analytics3);
        final SeldenixTextFactory seldenixTextFactory2 = new SeldenixTextFactory(analytics3);
        final AnalyticsController mediaSource = this.dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(mediaSource);
        // Obtained through a static helper that takes the whole dependencies object;
        // createRequestFactory calls it again, so one getSettings call makes two AppInfoProvider
        // lookups.
        final AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.dependencies);
        final AnalyticsTracker analyticsTracker = new AnalyticsTracker(mediaSource, appInfoProvider);
        final SdkLibraryAccess cacheStore5 = this.dependencies.getSdkLibraryAccess();
        BundleUtils.requireNonNull(cacheStore5);
        // Resolved from library access through WatchHistoryProvider and passed as the view model's
        // last argument.
        final EventApi watchHistory = WatchHistoryProvider.resolveWatchHistory(cacheStore5);
        // Constructor order: the three use cases, the bundle, the standalone text factory, the
        // analytics tracker, then the watch-history EventApi.
        return new DefaultSeldenixViewModel(seldenixStateUseCase, seldenixPurchaseUseCase, activationUseCase, proxySettings, seldenixTextFactory2, analyticsTracker, watchHistory);
    }

    @Override
    public final DefaultMultistreamViewModel getDataSource() {
        // The first five collaborators are built exactly as for the state use case in getSettings,
        // each from its own fresh lookups.
        final AccountService apiClient = this.createApiClient();
        final SdkLibraryAccess cacheStore = this.dependencies.getSdkLibraryAccess();
        BundleUtils.requireNonNull(cacheStore);
        final ProductsService productsService = ProductsServiceProvider.resolveFromSession(cacheStore);
        final SdkLibraryAccess cacheStore2 = this.dependencies.getSdkLibraryAccess();
        BundleUtils.requireNonNull(cacheStore2);
        final ResourceDelegateProvider resourceDelegateProvider = cacheStore2.findLibrary(ResourceDelegateProvider.class);
        BundleUtils.checkNotNull(resourceDelegateProvider);
        final ProductPeriodFormatter productPeriodFormatter = new ProductPeriodFormatter(resourceDelegateProvider);
        final SeldenixUriFormatter requestFactory = this.createRequestFactory();
        final AppCoroutineDispatchers licenseService = this.dependencies.getAppCoroutineDispatchers();
        BundleUtils.requireNonNull(licenseService);
        final Setup playbackService = this.dependencies.getSetup();
        BundleUtils.requireNonNull(playbackService);
        final MultistreamFetcher multistream = new MultistreamFetcher(apiClient, productsService, productPeriodFormatter, requestFactory, licenseService, playbackService);
        // The one collaborator shared across calls; everything else in this method is rebuilt.
        final StringResolverProvider sharedFactory = this.sharedFactory;
        // Created from the whole dependencies object through a static helper rather than read from
        // an accessor.
        final NavigationController navigationController = LocaleProvider.createNavigationController(this.dependencies);
        final AnalyticsController mediaSource = this.dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(mediaSource);
        return new DefaultMultistreamViewModel(multistream, sharedFactory, navigationController, mediaSource);
    }

    /**
     * Resolves the account service from SdkLibraryAccess through MediaSessionProvider and returns
     * a new lookup result on every call, with no caching.
     */
    public final AccountService createApiClient() {
        final SdkLibraryAccess cacheStore = this.dependencies.getSdkLibraryAccess();
        BundleUtils.requireNonNull(cacheStore);
        return MediaSessionProvider.resolveMediaSession(cacheStore);
    }

    public final SeldenixUriFormatter createRequestFactory() {
        // This is the app.factory5 AnalyticsTracker, not the fenlaro one built in getSettings; it
        // is used only to obtain the ConfigController.
        final app.factory5.AnalyticsTracker drmService = this.dependencies.getAnalyticsTracker();
        BundleUtils.requireNonNull(drmService);
        final ConfigController configController = ConfigControllerProvider.provideConfigController(drmService);
        final RequestConfiguration requestConfiguration = this.dependencies.getRequestConfiguration();
        BundleUtils.requireNonNull(requestConfiguration);
        final AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.dependencies);
        final ResourceStringProvider analytics = this.dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(analytics);
        // A new DetailUriBuilder is created for every formatter, backed by its own fetched
        // ResourceStringProvider.
        return new SeldenixUriFormatter(configController, requestConfiguration, appInfoProvider, new DetailUriBuilder(analytics));
    }

    /**
     * Supplies the Setup from dependencies each time get is called, so a null Setup fails only
     * when a value is requested, not at construction.
     */
    public static final class DeviceInfoProvider implements Provider {
        public final AppDependencies dependencies;

        public DeviceInfoProvider(final AppDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            final Setup playbackService = this.dependencies.getSetup();
            BundleUtils.requireNonNull(playbackService);
            return playbackService;
        }
    }

    /**
     * Supplies the ResourceStringProvider from dependencies on each get, with the same deferred
     * null check as DeviceInfoProvider.
     */
    public static final class ClientProvider implements Provider {
        public final AppDependencies dependencies;

        public ClientProvider(final AppDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            final ResourceStringProvider analytics = this.dependencies.getResourceStringProvider();
            BundleUtils.requireNonNull(analytics);
            return analytics;
        }
    }
}
