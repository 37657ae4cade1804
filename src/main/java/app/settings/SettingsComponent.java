/*
 * Builds the dependency graph for the settings screen from a single AppDependencies and injects a
 * SettingsFragment with it. The constructor wraps AppDependencies getters in small nested
 * providers, combines them with factory providers into a StateFactory, and feeds that plus further
 * providers into a ViewModelFactory kept in presenterFactory. The nested providers read nothing
 * while the graph is built; each of their get() calls asks AppDependencies again. injectMembers
 * reads AppDependencies directly for most fragment fields and reaches presenterFactory only
 * through a lazy wrapper, so the view-model graph is resolved only when first requested.
 */
package app.settings;

import analytics.AnalyticsController;
import app.auth.ui.AuthUIApi;
import app.config5.AppDependencies;
import app.config5.AuthControllerProvider;
import app.config5.CatalogControllerProvider;
import app.config5.ConfigControllerProvider;
import app.config5.MediaSessionProvider;
import app.config5.PlayerEventsProvider;
import app.config5.RegistryProvider;
import app.config5.WatchHistoryProvider;
import app.content5.CoreServiceFactory;
import app.context2.ContextProviderFactory;
import app.data.SdkLibraryAccess;
import app.device2.ConfigApi;
import app.di6.AppViewModelFactory;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.factory5.AnalyticsTracker;
import app.glide.generated.ConfigFactory;
import app.holders.ClientFactory;
import app.holders.CompositeFactory;
import app.holders.HolderFactory;
import app.model.Setup;
import app.notification.SnackbarNotifier;
import app.preferences.UserPreferences;
import app.profiles.ui.MelneVexApi;
import app.quality.QualityFactory;
import app.restring.ResourceStringProvider;
import core.CoreApplication;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import player.settings3.SettingsSource;
import session.SessionStateHolder;
import unnamed.LocaleProvider;
import util.BundleUtils;

public final class SettingsComponent {
    /**
     * Source of every dependency. The nested providers and injectMembers query it on demand and
     * keep none of its results.
     */
    public final AppDependencies component;
    /**
     * Set by the constructor and the root of the view-model graph. injectMembers wraps it in a
     * fresh DoubleCheck.lazy on every call, so each injection gets its own Lazy, which calls
     * presenterFactory.get() at most once.
     */
    public ViewModelFactory presenterFactory;

    public SettingsComponent(AppDependencies appDependencies) {
        this.component = appDependencies;
        // ApiProvider yields the AnalyticsTracker. It is the only argument of the catalog, config,
        // registry, auth and player-events providers built below.
        ApiProvider apiProvider = new ApiProvider(appDependencies);
        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(apiProvider);
        RouterProvider routerProvider = new RouterProvider(appDependencies);
        ConfigControllerProvider configControllerProvider = new ConfigControllerProvider(apiProvider);
        PreferencesProvider preferencesProvider = new PreferencesProvider(appDependencies);
        SessionStoreProvider sessionStoreProvider = new SessionStoreProvider(appDependencies);
        ServiceLocatorProvider serviceLocatorProvider = new ServiceLocatorProvider(appDependencies);
        // MediaSessionProvider here, and WatchHistoryProvider further down, both draw from the
        // SdkLibraryAccess that ServiceLocatorProvider returns.
        MediaSessionProvider mediaSessionProvider = new MediaSessionProvider(serviceLocatorProvider);
        ResourcesProvider resourcesProvider = new ResourcesProvider(appDependencies);
        AnalyticsProvider analyticsProvider = new AnalyticsProvider(appDependencies);
        HandleProvider handleProvider = new HandleProvider(analyticsProvider);
        // Combines the config controller provider, the ConfigApi from ResourcesProvider, and a
        // HandleProvider that wraps the SessionStateHolder from AnalyticsProvider.
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(configControllerProvider, resourcesProvider, handleProvider);
        EventBusProvider eventBusProvider = new EventBusProvider(appDependencies);
        ContextProvider contextProvider = new ContextProvider(appDependencies);
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(contextProvider);
        // This single ConfigFactory, built on the application context, is passed to
        // CompositeFactory, CoreServiceFactory, StateFactory and ViewModelFactory, so all four
        // share one provider instance.
        ConfigFactory configFactory = new ConfigFactory(contextProviderFactory);
        CompositeFactory compositeFactory = new CompositeFactory(eventBusProvider, preferencesProvider, configFactory);
        SessionProvider sessionProvider = new SessionProvider(appDependencies);
        HolderFactory holderFactory = new HolderFactory(sessionProvider);
        QualityFactory qualityFactory = new QualityFactory(contextProvider);
        CoreServiceFactory coreServiceFactory = new CoreServiceFactory(configFactory, eventBusProvider);
        RegistryProvider registryProvider = new RegistryProvider(apiProvider);
        ClientFactory clientFactory = new ClientFactory(eventBusProvider, preferencesProvider, registryProvider);
        // The eleven providers follow StateFactory's parameter order. Each parameter has a
        // distinct concrete provider type, so passing two of them in swapped places fails to
        // compile.
        StateFactory stateFactory = new StateFactory(sessionStoreProvider, mediaSessionProvider, preferencesProvider, serviceProviderFactory, compositeFactory, holderFactory, qualityFactory, configFactory, coreServiceFactory, eventBusProvider, clientFactory);
        AuthControllerProvider authControllerProvider = new AuthControllerProvider(apiProvider);
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(serviceLocatorProvider);
        PlayerEventsProvider playerEventsProvider = new PlayerEventsProvider(apiProvider);
        // The preferences, session store, media session, event bus and config factory providers
        // feed both StateFactory and ViewModelFactory directly, so the view model and its
        // SettingsDependencies read from the same AppDependencies getters.
        this.presenterFactory = new ViewModelFactory(catalogControllerProvider, routerProvider, configControllerProvider, preferencesProvider, stateFactory, authControllerProvider, sessionStoreProvider, watchHistoryProvider, mediaSessionProvider, eventBusProvider, playerEventsProvider, configFactory);
    }

    /**
     * Casts the target to SettingsFragment, so any other object throws ClassCastException before a
     * field is set. getSdkLibraryAccess is called anew for each of the three library lookups
     * rather than reused.
     */
    public final void injectMembers(Object target) {
        SettingsFragment settingsFragment = (SettingsFragment) target;
        AnalyticsController mediaSource = this.component.getAnalyticsController();
        BundleUtils.requireNonNull(mediaSource);
        settingsFragment.analyticsController = mediaSource;
        // DoubleCheck.lazy defers presenterFactory.get(), and with it the whole StateFactory and
        // ViewModelFactory chain, until the fragment first asks. Later calls on the same Lazy
        // return that same instance.
        settingsFragment.viewModelFactory = new AppViewModelFactory(DoubleCheck.lazy(this.presenterFactory));
        settingsFragment.navigationController = LocaleProvider.resolveNavigation(this.component);
        // A new SnackbarNotifier is created for each injection and is not shared between
        // fragments.
        settingsFragment.snackbarController = new SnackbarNotifier();
        SdkLibraryAccess requireNonNull = this.component.getSdkLibraryAccess();
        BundleUtils.requireNonNull(requireNonNull);
        // The AuthUIApi comes from findLibrary and is checked with requireNonNullValue. The
        // profiles library below comes from getLibrary and gets no check in this method.
        AuthUIApi findLibrary = requireNonNull.findLibrary(AuthUIApi.class);
        BundleUtils.requireNonNullValue(findLibrary);
        settingsFragment.authUIApi = findLibrary;
        SdkLibraryAccess requireNonNull2 = this.component.getSdkLibraryAccess();
        BundleUtils.requireNonNull(requireNonNull2);
        // authUIEventsApi is resolved by the static WatchHistoryProvider.resolveWatchHistory from
        // a freshly fetched SdkLibraryAccess.
        settingsFragment.authUIEventsApi = WatchHistoryProvider.resolveWatchHistory(requireNonNull2);
        SdkLibraryAccess requireNonNull3 = this.component.getSdkLibraryAccess();
        BundleUtils.requireNonNull(requireNonNull3);
        settingsFragment.profilesFeature = requireNonNull3.getLibrary(MelneVexApi.class);
    }

    /**
     * Like every nested provider here, it holds the AppDependencies and, on each get(), calls one
     * getter, passes the result through BundleUtils.requireNonNull and returns it. Nothing is
     * cached between calls.
     */
    public static final class ApiProvider implements Provider {
        public final AppDependencies component;

        public ApiProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            AnalyticsTracker requireNonNull = this.component.getAnalyticsTracker();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }

    /**
     * Yields the CoreApplication, on which ContextProviderFactory and QualityFactory both build.
     */
    public static final class ContextProvider implements Provider {
        public final AppDependencies component;

        public ContextProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            CoreApplication requireNonNull = this.component.getContext();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }

    public static final class EventBusProvider implements Provider {
        public final AppDependencies component;

        public EventBusProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // Yields a Setup, taken from getSetup().
            Setup requireNonNull = this.component.getSetup();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }

    /**
     * Yields the SessionStateHolder, which this graph uses only through HandleProvider.
     */
    public static final class AnalyticsProvider implements Provider {
        public final AppDependencies component;

        public AnalyticsProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            SessionStateHolder requireNonNull = this.component.getSessionStateHolder();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }

    public static final class ResourcesProvider implements Provider {
        public final AppDependencies component;

        public ResourcesProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // Yields a ConfigApi, taken from getConfigApi().
            ConfigApi requireNonNull = this.component.getConfigApi();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }

    /**
     * Yields SdkLibraryAccess, from the same getter that injectMembers calls for the auth and
     * profile libraries.
     */
    public static final class ServiceLocatorProvider implements Provider {
        public final AppDependencies component;

        public ServiceLocatorProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            SdkLibraryAccess requireNonNull = this.component.getSdkLibraryAccess();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }

    public static final class SessionStoreProvider implements Provider {
        public final AppDependencies component;

        public SessionStoreProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // Yields UserPreferences, taken from getUserPreferences().
            UserPreferences requireNonNull = this.component.getUserPreferences();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }

    public static final class PreferencesProvider implements Provider {
        public final AppDependencies component;

        public PreferencesProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // Yields a ResourceStringProvider, taken from getResourceStringProvider().
            ResourceStringProvider requireNonNull = this.component.getResourceStringProvider();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }

    /**
     * Yields the AnalyticsController from the same getter that injectMembers uses for the
     * fragment's analyticsController field.
     */
    public static final class RouterProvider implements Provider {
        public final AppDependencies component;

        public RouterProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            AnalyticsController requireNonNull = this.component.getAnalyticsController();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }

    public static final class SessionProvider implements Provider {
        public final AppDependencies component;

        public SessionProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // Yields a SettingsSource, taken from getSettingsSource().
            SettingsSource requireNonNull = this.component.getSettingsSource();
            BundleUtils.requireNonNull(requireNonNull);
            return requireNonNull;
        }
    }
}
