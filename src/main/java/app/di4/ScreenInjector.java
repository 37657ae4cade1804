/*
 * Wires the subscriptions screen in two stages: the constructor turns the shared AppDependencies
 * component into a chain of providers and factories ending in presenterFactory, and inject() later
 * reads further dependencies from the component to fill the fragment's uiHelpers and
 * viewModelFactory fields. The constructor must run first, since inject() relies on hostProvider
 * and presenterFactory set there. Each nested provider class holds the component and, on every
 * get(), fetches one dependency from it and passes it through Checks.checkNotNull, so nothing is
 * cached at that level. Several factories share one provider, so one component accessor can reach
 * many consumers.
 */
package app.di4;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.l_2;

import ageinfo.ViewModelFactory;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.ConfigFactory;
import app.presentation.DateFormatHelper;
import app.presentation.PlaybackMenu;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.context2.ContextProviderFactory;
import core.CoreApplication;
import app.factory5.AnalyticsTracker;
import app.di.wrappers.ProviderWrapperFactory;
import session.SessionStateHolder;
import app.config5.AppDependencies;
import app.config5.ConfigControllerProvider;
import app.config5.MediaSessionProvider;
import app.config5.CatalogControllerProvider;
import app.config5.SessionAnalyticsProvider;
import app.config5.ProductsServiceProvider;
import app.config5.UserServiceProvider;
import di.InstanceProvider;
import di.ProviderUtils;
import app.context2.DeviceInfo;
import ageinfo.ContextBoundFactory;
import javax.inject.Provider;
import app.di6.AppViewModelFactory;
import app.controllers.AccessibilityFocusManager;
import app.callbacks.HelperFactory;
import app.content2.RepositoryProvider;
import app.device2.ConfigApi;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.model.Setup;
import app.session.state.AppInfoProvider;
import app.ui.ImageLoaderHolder;
import app.data.SdkLibraryAccess;
import subscriptions.ScreenController;
import subscriptions.ScreenPresenterFactory;
import app.ai.AiService;
import subscriptions.SubscriptionViewModel;
import unnamed.ActionTypeUtils;
import util.Checks;

/**
 * Builds the dependency graph for {@link SubscriptionsFragment} and injects its fields.
 */
public final class ScreenInjector {
    /**
     * Source of every app-level dependency; the nested providers and inject() call its getters on
     * demand instead of keeping the results.
     */
    public final AppDependencies component;
    /**
     * Assigned inside the expression that builds hostProvider, so it is set before hostProvider.
     */
    public Provider<Fragment> fragmentProvider;
    public Provider<ImageLoaderHolder> hostProvider;
    public ScreenPresenterFactory presenterFactory;

    public ScreenInjector(c1_2 owner, AppDependencies component, SubscriptionsFragment subscriptionsFragment) {
        this.component = component;
        // The fragment is wrapped once in a cached provider, and that same provider is handed on
        // together with owner to build hostProvider.
        this.hostProvider = android.support.v4.media.a_2.c(owner, this.fragmentProvider = ProviderUtils.cached(InstanceProvider.of(subscriptionsFragment)));
        // Shared by currentUserFactory and authStateFactory, so both draw on the same component
        // accessor.
        AuthManagerProvider authManagerProvider = new AuthManagerProvider(component);
        CatalogControllerProvider currentUserFactory = new CatalogControllerProvider(authManagerProvider);
        ConfigControllerProvider authStateFactory = new ConfigControllerProvider(authManagerProvider);
        PaymentGatewayProvider paymentGatewayProvider = new PaymentGatewayProvider(component);
        CatalogApiProvider catalogApiProvider = new CatalogApiProvider(component);
        // Reused by both purchaseFlowFactory and offerLoaderFactory.
        HandleProvider productRepositoryFactory = new HandleProvider(catalogApiProvider);
        ServiceProviderFactory purchaseFlowFactory = new ServiceProviderFactory(authStateFactory, paymentGatewayProvider, productRepositoryFactory);
        LocaleSourceProvider localeSourceProvider = new LocaleSourceProvider(component);
        // Backs four factories below: readValueFactory, writeValueFactory, observeValueFactory and
        // clearValueFactory.
        KeyValueStoreProvider keyValueStoreProvider = new KeyValueStoreProvider(component);
        ProductsServiceProvider readValueFactory = new ProductsServiceProvider(keyValueStoreProvider);
        UserServiceProvider writeValueFactory = new UserServiceProvider(keyValueStoreProvider);
        PlaybackMenu playbackMenu = new PlaybackMenu(localeSourceProvider);
        SessionAnalyticsProvider observeValueFactory = new SessionAnalyticsProvider(keyValueStoreProvider);
        ProviderWrapperFactory bannerStateFactory = new ProviderWrapperFactory(observeValueFactory);
        // Feeds both messageBuilderFactory and resourceStringProviderFactory.
        ContextProvider contextProvider = new ContextProvider(component);
        ContextBoundFactory messageBuilderFactory = new ContextBoundFactory(contextProvider, localeSourceProvider);
        ViewModelFactory greetingFactory = new ViewModelFactory(messageBuilderFactory, authStateFactory);
        SchedulerSetProvider schedulerSetProvider = new SchedulerSetProvider(component);
        RepositoryProvider offerLoaderFactory = new RepositoryProvider(productRepositoryFactory, greetingFactory, schedulerSetProvider);
        // Takes seven inputs, in this order, all built above; localeSourceProvider reaches it both
        // directly and through playbackMenu.
        ScreenController screenController = new ScreenController(purchaseFlowFactory, localeSourceProvider, readValueFactory, writeValueFactory, playbackMenu, bannerStateFactory, offerLoaderFactory);
        ContextProviderFactory resourceStringProviderFactory = new ContextProviderFactory(contextProvider);
        ConfigFactory configFactory = new ConfigFactory(resourceStringProviderFactory);
        MediaSessionProvider clearValueFactory = new MediaSessionProvider(keyValueStoreProvider);
        HelperFactory signOutFactory = new HelperFactory(clearValueFactory, currentUserFactory, authStateFactory);
        // The only part of the constructor's graph kept in a field; every local above is reachable
        // afterwards only through this factory or through hostProvider.
        this.presenterFactory = new ScreenPresenterFactory(currentUserFactory, authStateFactory, screenController, configFactory, signOutFactory);
    }

    /**
     * Casts obj to SubscriptionsFragment, so any other type throws ClassCastException. Each
     * constructor argument gets its own fresh getter call rather than a reused value, and each
     * result that is checked goes through Checks.checkNotNull before use.
     */
    public final void inject(Object obj) {
        SubscriptionsFragment subscriptionsFragment = (SubscriptionsFragment) obj;
        AnalyticsController analyticsController = this.component.getAnalyticsController();
        Checks.checkNotNull(analyticsController);
        Setup purchaseService = this.component.getSetup();
        Checks.checkNotNull(purchaseService);
        AppInfoProvider router = l_2.c(this.component);
        CoreApplication context = this.component.getContext();
        Checks.checkNotNull(context);
        // Two DeviceInfo instances come from separate getContext() calls: this one goes straight
        // into UiHelpers, the next only into DeviceModelFlags.
        DeviceInfo stringProvider = new DeviceInfo(context);
        CoreApplication configContext = this.component.getContext();
        Checks.checkNotNull(configContext);
        DeviceInfo configStringProvider = new DeviceInfo(configContext);
        DeviceModelFlags config = new DeviceModelFlags(configStringProvider);
        // Wrapped as dagger.Lazy, so hostProvider.get() is deferred until the host is first
        // requested.
        dagger.Lazy<ImageLoaderHolder> lazyHost = ProviderUtils.lazy(this.hostProvider);
        ResourceStringProvider localeSource = this.component.getResourceStringProvider();
        Checks.checkNotNull(localeSource);
        // Three separate ResourceStringProvider fetches feed localeSource, dateFormatHelper and
        // timeLeftFormatter.
        ResourceStringProvider dateLocaleSource = this.component.getResourceStringProvider();
        Checks.checkNotNull(dateLocaleSource);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateLocaleSource);
        ResourceStringProvider timeLocaleSource = this.component.getResourceStringProvider();
        Checks.checkNotNull(timeLocaleSource);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeLocaleSource);
        // Two more AnalyticsController fetches: one passed to UiHelpers directly, one owned by
        // feedCardTracker.
        AnalyticsController uiAnalyticsController = this.component.getAnalyticsController();
        Checks.checkNotNull(uiAnalyticsController);
        AnalyticsController trackerAnalyticsController = this.component.getAnalyticsController();
        Checks.checkNotNull(trackerAnalyticsController);
        FeedCardTracker feedCardTracker = new FeedCardTracker(trackerAnalyticsController);
        AccessibilityFocusManager screenTracker = ActionTypeUtils.provideFocusManager(this.component);
        // Argument order must match the UiHelpers constructor, which takes eleven values.
        subscriptionsFragment.uiHelpers = new UiHelpers(purchaseService, router, stringProvider, config, lazyHost, localeSource, dateFormatHelper, timeLeftFormatter, uiAnalyticsController, feedCardTracker, screenTracker);
        // Deferring presenterFactory means the graph built in the constructor is asked for a
        // SubscriptionViewModel only when AppViewModelFactory first needs one.
        dagger.Lazy<SubscriptionViewModel> lazyPresenterFactory = ProviderUtils.lazy(this.presenterFactory);
        subscriptionsFragment.viewModelFactory = new AppViewModelFactory<>(lazyPresenterFactory);
    }

    /**
     * Returns component.getAiService() on every get(); consumed by offerLoaderFactory.
     */
    public static final class SchedulerSetProvider implements Provider {
        public final AppDependencies component;

        public SchedulerSetProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AiService schedulerSet = this.component.getAiService();
            Checks.checkNotNull(schedulerSet);
            return schedulerSet;
        }
    }

    /**
     * Returns the component's CoreApplication on every get(); consumed by messageBuilderFactory
     * and resourceStringProviderFactory.
     */
    public static final class ContextProvider implements vg.a_2 {
        public final AppDependencies component;

        public ContextProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            CoreApplication context = this.component.getContext();
            Checks.checkNotNull(context);
            return context;
        }
    }

    /**
     * Returns component.getSdkLibraryAccess() on every get(); the four value factories built in
     * the constructor all read through it.
     */
    public static final class KeyValueStoreProvider implements Provider {
        public final AppDependencies component;

        public KeyValueStoreProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            SdkLibraryAccess keyValueStore = this.component.getSdkLibraryAccess();
            Checks.checkNotNull(keyValueStore);
            return keyValueStore;
        }
    }

    /**
     * Returns component.getResourceStringProvider() on every get(); consumed by ScreenController,
     * PlaybackMenu and messageBuilderFactory.
     */
    public static final class LocaleSourceProvider implements vg.a_2 {
        public final AppDependencies component;

        public LocaleSourceProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ResourceStringProvider localeSource = this.component.getResourceStringProvider();
            Checks.checkNotNull(localeSource);
            return localeSource;
        }
    }

    /**
     * Returns component.getSessionStateHolder() on every get(); its only consumer is
     * productRepositoryFactory.
     */
    public static final class CatalogApiProvider implements Provider {
        public final AppDependencies component;

        public CatalogApiProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            SessionStateHolder catalogApi = this.component.getSessionStateHolder();
            Checks.checkNotNull(catalogApi);
            return catalogApi;
        }
    }

    /**
     * Returns component.getConfigApi() on every get(); consumed by purchaseFlowFactory.
     */
    public static final class PaymentGatewayProvider implements Provider {
        public final AppDependencies component;

        public PaymentGatewayProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ConfigApi paymentGateway = this.component.getConfigApi();
            Checks.checkNotNull(paymentGateway);
            return paymentGateway;
        }
    }

    /**
     * Returns component.getAnalyticsTracker() on every get(); both currentUserFactory and
     * authStateFactory read through it.
     */
    public static final class AuthManagerProvider implements Provider {
        public final AppDependencies component;

        public AuthManagerProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AnalyticsTracker authManager = this.component.getAnalyticsTracker();
            Checks.checkNotNull(authManager);
            return authManager;
        }
    }
}
