package app.di4;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.l_2;

import ageinfo.ViewModelFactory;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.glide.generated.Config;
import app.glide.generated.ConfigFactory;
import app.presentation.DateFormatHelper;
import app.presentation.PlaybackMenu;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.restring.ResourceStringProviderFactory;
import core.CoreApplication;
import auth.AuthManager;
import banners.BannerStateFactory;
import catalog.CatalogApi;
import core.AppComponent;
import core.AuthStateFactory;
import core.ClearValueFactory;
import core.CurrentUserFactory;
import core.ObserveValueFactory;
import core.ReadValueFactory;
import core.WriteValueFactory;
import di.InstanceProvider;
import di.ProviderUtils;
import formatting.GreetingFactory;
import formatting.MessageBuilderFactory;
import javax.inject.Provider;
import lazy.LazyValue;
import locale.LocaleSource;
import logout.SignOutFactory;
import offers.OfferLoaderFactory;
import payments.PaymentGateway;
import products.ProductRepositoryFactory;
import products.PurchaseFlowFactory;
import purchases.PurchaseService;
import routing.Router;
import screens.ScreenHost;
import storage.KeyValueStore;
import subscriptions.ScreenController;
import subscriptions.ScreenPresenterFactory;
import threading.SchedulerSet;
import tracking.ScreenTracker;
import unnamed.ActionTypeUtils;
import util.Checks;

/**
 * Builds the dependency graph for {@link SubscriptionsFragment} and injects its fields.
 */
public final class ScreenInjector {
    /**
     * Every dependency of the screen comes from this component; the nested providers read it on
     * each get(), not when they are built.
     */
    public final AppComponent component;
    /**
     * Set inside the constructor's first statement, before the host provider is created from it.
     */
    public Provider<Fragment> fragmentProvider;
    public Provider<ScreenHost> hostProvider;
    /**
     * The only part of the constructor's graph that is kept; inject() hands it to the fragment
     * lazily.
     */
    public ScreenPresenterFactory presenterFactory;

    /**
     * Builds the provider and factory graph once per injector. The nested providers touch the
     * component only when get() is called.
     */
    public ScreenInjector(c1_2 owner, AppComponent component, SubscriptionsFragment subscriptionsFragment) {
        this.component = component;
        // The assignment inside the argument runs first, so fragmentProvider is already set when
        // the host provider is built from it.
        this.hostProvider = android.support.v4.media.a_2.c(owner, this.fragmentProvider = ProviderUtils.cached(InstanceProvider.of(subscriptionsFragment)));
        // One auth provider feeds both the current-user and auth-state factories, so they read the
        // same component.
        AuthManagerProvider authManagerProvider = new AuthManagerProvider(component);
        CurrentUserFactory currentUserFactory = new CurrentUserFactory(authManagerProvider);
        AuthStateFactory authStateFactory = new AuthStateFactory(authManagerProvider);
        PaymentGatewayProvider paymentGatewayProvider = new PaymentGatewayProvider(component);
        CatalogApiProvider catalogApiProvider = new CatalogApiProvider(component);
        ProductRepositoryFactory productRepositoryFactory = new ProductRepositoryFactory(catalogApiProvider);
        PurchaseFlowFactory purchaseFlowFactory = new PurchaseFlowFactory(authStateFactory, paymentGatewayProvider, productRepositoryFactory);
        LocaleSourceProvider localeSourceProvider = new LocaleSourceProvider(component);
        // Shared by the read, write, observe and clear factories, so all of them use the
        // component's one store accessor.
        KeyValueStoreProvider keyValueStoreProvider = new KeyValueStoreProvider(component);
        ReadValueFactory readValueFactory = new ReadValueFactory(keyValueStoreProvider);
        WriteValueFactory writeValueFactory = new WriteValueFactory(keyValueStoreProvider);
        PlaybackMenu playbackMenu = new PlaybackMenu(localeSourceProvider);
        ObserveValueFactory observeValueFactory = new ObserveValueFactory(keyValueStoreProvider);
        BannerStateFactory bannerStateFactory = new BannerStateFactory(observeValueFactory);
        ContextProvider contextProvider = new ContextProvider(component);
        MessageBuilderFactory messageBuilderFactory = new MessageBuilderFactory(contextProvider, localeSourceProvider);
        GreetingFactory greetingFactory = new GreetingFactory(messageBuilderFactory, authStateFactory);
        SchedulerSetProvider schedulerSetProvider = new SchedulerSetProvider(component);
        OfferLoaderFactory offerLoaderFactory = new OfferLoaderFactory(productRepositoryFactory, greetingFactory, schedulerSetProvider);
        // Built directly rather than behind a provider, so every presenter made by
        // presenterFactory gets this same controller.
        ScreenController screenController = new ScreenController(purchaseFlowFactory, localeSourceProvider, readValueFactory, writeValueFactory, playbackMenu, bannerStateFactory, offerLoaderFactory);
        ResourceStringProviderFactory resourceStringProviderFactory = new ResourceStringProviderFactory(contextProvider);
        ConfigFactory configFactory = new ConfigFactory(resourceStringProviderFactory);
        ClearValueFactory clearValueFactory = new ClearValueFactory(keyValueStoreProvider);
        // Sign-out combines value clearing with the same user and auth-state factories the
        // presenter uses.
        SignOutFactory signOutFactory = new SignOutFactory(clearValueFactory, currentUserFactory, authStateFactory);
        this.presenterFactory = new ScreenPresenterFactory(currentUserFactory, authStateFactory, screenController, configFactory, signOutFactory);
    }

    /**
     * Only a SubscriptionsFragment is accepted; any other object fails the cast. Each null check
     * throws at once, and fields assigned before it, such as analyticsController, stay set.
     */
    public final void inject(Object obj) {
        SubscriptionsFragment subscriptionsFragment = (SubscriptionsFragment) obj;
        AnalyticsController analyticsController = this.component.analyticsController();
        Checks.checkNotNull(analyticsController);
        subscriptionsFragment.analyticsController = analyticsController;
        PurchaseService purchaseService = this.component.purchaseService();
        Checks.checkNotNull(purchaseService);
        Router router = l_2.c(this.component);
        CoreApplication context = this.component.getContext();
        Checks.checkNotNull(context);
        // This string provider goes straight to UiHelpers; a second, separate one is built below
        // for Config.
        ResourceStringProvider stringProvider = new ResourceStringProvider(context);
        CoreApplication configContext = this.component.getContext();
        Checks.checkNotNull(configContext);
        ResourceStringProvider configStringProvider = new ResourceStringProvider(configContext);
        Config config = new Config(configStringProvider);
        // The host is not resolved here; UiHelpers receives a lazy handle to it.
        LazyValue lazyHost = ProviderUtils.lazy(this.hostProvider);
        // The locale source is fetched and checked three times: raw, for the date helper and for
        // the time-left formatter.
        LocaleSource localeSource = this.component.localeSource();
        Checks.checkNotNull(localeSource);
        LocaleSource dateLocaleSource = this.component.localeSource();
        Checks.checkNotNull(dateLocaleSource);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateLocaleSource);
        LocaleSource timeLocaleSource = this.component.localeSource();
        Checks.checkNotNull(timeLocaleSource);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeLocaleSource);
        // Analytics is fetched twice more: once passed straight to UiHelpers, once wrapped in the
        // feed-card tracker.
        AnalyticsController uiAnalyticsController = this.component.analyticsController();
        Checks.checkNotNull(uiAnalyticsController);
        AnalyticsController trackerAnalyticsController = this.component.analyticsController();
        Checks.checkNotNull(trackerAnalyticsController);
        FeedCardTracker feedCardTracker = new FeedCardTracker(trackerAnalyticsController);
        ScreenTracker screenTracker = ActionTypeUtils.screenTracker(this.component);
        subscriptionsFragment.uiHelpers = new UiHelpers(purchaseService, router, stringProvider, config, lazyHost, localeSource, dateFormatHelper, timeLeftFormatter, uiAnalyticsController, feedCardTracker, screenTracker);
        // The presenter factory stays untouched until the view-model factory first asks for it.
        LazyValue lazyPresenterFactory = ProviderUtils.lazy(this.presenterFactory);
        subscriptionsFragment.viewModelFactory = new ViewModelFactory<>(lazyPresenterFactory);
    }

    /**
     * Returns the component's scheduler set on each get(); a null value fails the check.
     */
    public static final class SchedulerSetProvider implements Provider {
        public final AppComponent component;

        public SchedulerSetProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            SchedulerSet schedulerSet = this.component.schedulerSet();
            Checks.checkNotNull(schedulerSet);
            return schedulerSet;
        }
    }

    /**
     * Returns the application context from the component on each get(); a null value fails the
     * check.
     */
    public static final class ContextProvider implements Provider {
        public final AppComponent component;

        public ContextProvider(AppComponent component) {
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
     * Returns the component's key-value store on each get(); a null value fails the check.
     */
    public static final class KeyValueStoreProvider implements Provider {
        public final AppComponent component;

        public KeyValueStoreProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            KeyValueStore keyValueStore = this.component.keyValueStore();
            Checks.checkNotNull(keyValueStore);
            return keyValueStore;
        }
    }

    /**
     * Returns the component's locale source on each get(); a null value fails the check.
     */
    public static final class LocaleSourceProvider implements Provider {
        public final AppComponent component;

        public LocaleSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            LocaleSource localeSource = this.component.localeSource();
            Checks.checkNotNull(localeSource);
            return localeSource;
        }
    }

    /**
     * Returns the component's catalog API on each get(); a null value fails the check.
     */
    public static final class CatalogApiProvider implements Provider {
        public final AppComponent component;

        public CatalogApiProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            CatalogApi catalogApi = this.component.catalogApi();
            Checks.checkNotNull(catalogApi);
            return catalogApi;
        }
    }

    /**
     * Returns the component's payment gateway on each get(); a null value fails the check.
     */
    public static final class PaymentGatewayProvider implements Provider {
        public final AppComponent component;

        public PaymentGatewayProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            PaymentGateway paymentGateway = this.component.paymentGateway();
            Checks.checkNotNull(paymentGateway);
            return paymentGateway;
        }
    }

    /**
     * Returns the component's auth manager on each get(); a null value fails the check.
     */
    public static final class AuthManagerProvider implements Provider {
        public final AppComponent component;

        public AuthManagerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AuthManager authManager = this.component.authManager();
            Checks.checkNotNull(authManager);
            return authManager;
        }
    }
}
