/*
 * Wires a PhoneSearchFragment's dependencies from an AppDependencies object. The constructor
 * builds a graph of providers: each nested provider class reads one AppDependencies getter on
 * every get(), and these feed factories that end in screenFactory and imageLoaderProvider.
 * inject() then fills the fragment's analyticsController, viewModelFactory and uiHelpers, reading
 * most values straight from AppDependencies rather than through the providers. The constructor
 * must have run before inject(), because inject() reads screenFactory and imageLoaderProvider.
 */
package app.player.wiring;

import androidx.fragment.app.c1_2;

import com.google.android.exoplayer2.ui.l_2;

import app.factory.QuadProviderFactory;
import app.factory.TripleProviderFactory;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ConfigControllerProvider;
import app.config5.SessionQueryProvider;
import app.di.ScreenFactory;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.restring.ResourceStringProvider;
import app.ui.ImageLoaderHolderFactory;
import app.ui.ImageLoaderHolder;
import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.session.state.AppInfoProvider;
import app.glide.generated.DeviceModelFlags;
import app.coroutines.AppCoroutineDispatchers;
import app.model.Setup;
import app.di6.AppViewModelFactory;
import app.controllers.AccessibilityFocusManager;
import app.data.SdkLibraryAccess;
import app.preferences.UserPreferences;
import app.device2.ConfigApi;
import app.ai.AiService;
import app.factory5.AnalyticsTracker;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import session.SessionStateHolder;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import provider.ProviderFactory;
import core.CoreApplication;
import unnamed.ActionTypeUtils;
import lb.w0_2;

public final class PlayerComponent {
    /**
     * Assigned once in the constructor and read by inject() for the fragment's
     * AppViewModelFactory.
     */
    public ScreenFactory screenFactory;
    /**
     * Set from imageLoaderFactory in the constructor; inject() passes it to UiHelpers in
     * dagger.Lazy form.
     */
    public vg.a_2<ImageLoaderHolder> imageLoaderProvider;
    /**
     * Source for every value that the nested providers and inject() read.
     */
    public final AppDependencies appDependencies;

    public PlayerComponent(c1_2 fragmentManager, AppDependencies appDependencies, PhoneSearchFragment phoneSearchFragment) {
        this.appDependencies = appDependencies;
        // One ApiProvider is shared by the catalog and API controller providers, so both draw from
        // getAnalyticsTracker().
        ApiProvider apiProvider2 = new ApiProvider(appDependencies);
        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(apiProvider2);
        ConfigControllerProvider apiControllerProvider = new ConfigControllerProvider(apiProvider2);
        // Yields getConfigApi(); passed only to ServiceProviderFactory.
        PrefsProvider prefsProvider = new PrefsProvider(appDependencies);
        // playerProvider feeds HandleProvider, TripleProviderFactory and ScreenFactory, so all
        // three see getSessionStateHolder().
        PlayerProvider playerProvider = new PlayerProvider(appDependencies);
        // Built once and shared by ServiceProviderFactory and QuadProviderFactory.
        HandleProvider handleProvider = new HandleProvider(playerProvider);
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(apiControllerProvider, prefsProvider, handleProvider);
        // Yields getAnalyticsController(); passed only to ScreenFactory.
        CacheProvider cacheProvider = new CacheProvider(appDependencies);
        StoreProvider storeProvider = new StoreProvider(appDependencies);
        SettingsProvider settingsProvider = new SettingsProvider(appDependencies);
        // Draws on getSdkLibraryAccess() through SettingsProvider.
        SessionQueryProvider sessionQueryProvider = new SessionQueryProvider(settingsProvider);
        TripleProviderFactory tripleProviderFactory = new TripleProviderFactory(storeProvider, playerProvider, sessionQueryProvider);
        ProviderFactory providerFactory = new ProviderFactory(serviceProviderFactory);
        ConfigProvider configProvider = new ConfigProvider(appDependencies);
        // contextProvider and scopeProvider are each shared: ContextBoundFactory uses both,
        // ContextProviderFactory reuses contextProvider, and ScreenFactory reuses scopeProvider.
        ContextProvider contextProvider = new ContextProvider(appDependencies);
        ScopeProvider scopeProvider = new ScopeProvider(appDependencies);
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(contextProvider, scopeProvider);
        // ViewModelFactory gets apiControllerProvider as well, so it too reads
        // getAnalyticsTracker() through the one ApiProvider.
        ViewModelFactory viewModelFactory = new ViewModelFactory(contextBoundFactory, apiControllerProvider);
        DispatchersProvider dispatchersProvider = new DispatchersProvider(appDependencies);
        // Combines the AiService source, the shared HandleProvider, the view-model factory and the
        // coroutine dispatchers.
        QuadProviderFactory quadProviderFactory = new QuadProviderFactory(configProvider, handleProvider, viewModelFactory, dispatchersProvider);
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(contextProvider);
        // playerProvider and scopeProvider reach ScreenFactory both directly and through factories
        // built from them.
        screenFactory = new ScreenFactory(catalogControllerProvider, serviceProviderFactory, cacheProvider, tripleProviderFactory, providerFactory, quadProviderFactory, contextProviderFactory, playerProvider, scopeProvider);
        // The phoneSearchFragment given to the constructor, not the object later given to
        // inject(), is what ImageLoaderHolderFactory receives.
        kf.e_2 contextProvider2 = kf.e_2.a(phoneSearchFragment);
        ImageLoaderHolderFactory imageLoaderFactory = new ImageLoaderHolderFactory(fragmentManager, contextProvider2);
        imageLoaderProvider = kf.c_2.b(imageLoaderFactory);
    }

    // Fills the fragment's dependencies from the component.
    public final void inject(Object obj) {
        // Anything other than a PhoneSearchFragment throws ClassCastException here.
        PhoneSearchFragment phoneSearchFragment = (PhoneSearchFragment) obj;
        AnalyticsController analytics2 = this.appDependencies.getAnalyticsController();
        w0_2.E(analytics2);
        phoneSearchFragment.analyticsController = analytics2;
        // screenFactory is handed over as a dagger.Lazy, as imageLoaderProvider is below.
        dagger.Lazy screenFactoryProvider = kf.c_2.a(this.screenFactory);
        phoneSearchFragment.viewModelFactory = new AppViewModelFactory<>(screenFactoryProvider);
        Setup playbackService = this.appDependencies.getSetup();
        w0_2.E(playbackService);
        AppInfoProvider appInfoProvider = l_2.c(this.appDependencies);
        CoreApplication context = this.appDependencies.getContext();
        w0_2.E(context);
        // Two separate DeviceInfo objects come from two reads of getContext(): this one goes to
        // UiHelpers directly, and the second only into DeviceModelFlags.
        DeviceInfo deviceInfo = new DeviceInfo(context);
        CoreApplication context2 = this.appDependencies.getContext();
        w0_2.E(context2);
        DeviceInfo deviceInfoExt = new DeviceInfo(context2);
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfoExt);
        dagger.Lazy imageLoaderSource = kf.c_2.a(this.imageLoaderProvider);
        // getResourceStringProvider() is read three times: this result goes to UiHelpers as is,
        // and the next two back DateFormatHelper and TimeLeftFormatter.
        ResourceStringProvider resourceStringProvider = this.appDependencies.getResourceStringProvider();
        w0_2.E(resourceStringProvider);
        ResourceStringProvider resourceStringProvider2 = this.appDependencies.getResourceStringProvider();
        w0_2.E(resourceStringProvider2);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(resourceStringProvider2);
        ResourceStringProvider resourceStringProvider3 = this.appDependencies.getResourceStringProvider();
        w0_2.E(resourceStringProvider3);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(resourceStringProvider3);
        // getAnalyticsController() is read twice more here, beyond the read for the fragment
        // field: once for UiHelpers and once for FeedCardTracker.
        AnalyticsController analyticsController = this.appDependencies.getAnalyticsController();
        w0_2.E(analyticsController);
        AnalyticsController analyticsController2 = this.appDependencies.getAnalyticsController();
        w0_2.E(analyticsController2);
        FeedCardTracker feedCardTracker = new FeedCardTracker(analyticsController2);
        AccessibilityFocusManager accessibilityFocusManager = ActionTypeUtils.provideFocusManager(this.appDependencies);
        // UiHelpers takes eleven values in this order, beginning with the Setup read above under
        // the name playbackService.
        UiHelpers uiHelpers = new UiHelpers(playbackService, appInfoProvider, deviceInfo, deviceModelFlags, imageLoaderSource, resourceStringProvider, dateFormatHelper, timeLeftFormatter, analyticsController, feedCardTracker, accessibilityFocusManager);
        phoneSearchFragment.uiHelpers = uiHelpers;
    }

    /**
     * Reads its getter anew on each get() and keeps no copy; the nested providers below follow the
     * same shape and differ only in the getter called.
     */
    public final static class ApiProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ApiProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            AnalyticsTracker api = this.appDependencies.getAnalyticsTracker();
            w0_2.E(api);
            return api;
        }
    }

    public final static class PrefsProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public PrefsProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            ConfigApi prefs = this.appDependencies.getConfigApi();
            w0_2.E(prefs);
            return prefs;
        }
    }

    /**
     * Returns the SessionStateHolder from appDependencies.
     */
    public final static class PlayerProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public PlayerProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            SessionStateHolder player = this.appDependencies.getSessionStateHolder();
            w0_2.E(player);
            return player;
        }
    }

    /**
     * Uses the same getter that inject() calls directly for the fragment's analyticsController.
     */
    public final static class CacheProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public CacheProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            AnalyticsController cache = this.appDependencies.getAnalyticsController();
            w0_2.E(cache);
            return cache;
        }
    }

    /**
     * Yields getUserPreferences(); passed only to TripleProviderFactory.
     */
    public final static class StoreProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public StoreProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            UserPreferences store = this.appDependencies.getUserPreferences();
            w0_2.E(store);
            return store;
        }
    }

    /**
     * Yields getSdkLibraryAccess(); consumed only by SessionQueryProvider.
     */
    public final static class SettingsProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public SettingsProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            SdkLibraryAccess settings = this.appDependencies.getSdkLibraryAccess();
            w0_2.E(settings);
            return settings;
        }
    }

    /**
     * Yields getAiService(); used only by QuadProviderFactory.
     */
    public final static class ConfigProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ConfigProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            AiService config = this.appDependencies.getAiService();
            w0_2.E(config);
            return config;
        }
    }

    /**
     * Yields the CoreApplication from getContext().
     */
    public final static class ContextProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ContextProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            CoreApplication context = this.appDependencies.getContext();
            w0_2.E(context);
            return context;
        }
    }

    /**
     * Yields getResourceStringProvider(), the same getter that inject() calls three times
     * directly.
     */
    public final static class ScopeProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ScopeProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            ResourceStringProvider scope = this.appDependencies.getResourceStringProvider();
            w0_2.E(scope);
            return scope;
        }
    }

    /**
     * Yields getAppCoroutineDispatchers(); used only by QuadProviderFactory.
     */
    public final static class DispatchersProvider implements vg.a_2 {
        public final AppDependencies appDependencies;

        public DispatchersProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            AppCoroutineDispatchers dispatchers = this.appDependencies.getAppCoroutineDispatchers();
            w0_2.E(dispatchers);
            return dispatchers;
        }
    }
}
