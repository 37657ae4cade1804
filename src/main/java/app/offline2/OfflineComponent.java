/*
 * Assembles the push-messaging object graph and exposes its PushController through getPrimaryView.
 * Each nested provider class forwards one AppDependencies getter and passes the result through
 * BundleUtils.checkNotNull, so the dependencies are read only when get is called. The constructor
 * wires these into controller, helper and API providers, sharing single wrapper instances between
 * several consumers. It builds the Agillic helper provider before the push controller factory that
 * takes it.
 */
package app.offline2;

import agillic.AgillicApiFactory;
import agillic.ApiProvider;
import agillic.AgillicServiceProvider;
import agillic.AgillicSource;

import app.config5.AppDependencies;
import app.config5.F20ControllerProvider;
import app.config5.SubscriptionControllerProvider;
import app.config5.UserServiceProvider;
import app.context2.ContextProviderFactory;
import app.data.SdkLibraryAccess;
import app.di.factories.RegexController;
import app.factories.HandleProvider;
import app.factory5.AnalyticsTracker;
import app.glide.generated.ContextHelperFactory;
import app.model.Setup;

import di.ProviderUtils;

import lb.BundleUtils;

import push.AgillicHelper;
import push.AgillicHelperFactory;
import push.PushController;
import push.PushControllerFactory;

import kotlinx.coroutines.CoroutineScope;

import session.SessionStateHolder;

import javax.inject.Provider;

import core.CoreApplication;

public final class OfflineComponent implements PlaybackHost {
    /**
     * Despite its name, this holds the AgillicHelper provider, which is also handed to
     * PushControllerFactory.
     */
    public Provider<AgillicHelper> downloaderProvider;
    public ContextProvider contextHolder;
    public SubscriptionControllerProvider sessionSource;
    public NetworkProvider dataSource;
    /**
     * Supplies the PushController that getPrimaryView returns.
     */
    public Provider<PushController> trackerProvider;
    public HandleProvider helper;
    public F20ControllerProvider downloadSource;
    public UserServiceProvider storageHolder;

    /**
     * One instance supplies Setup to both AgillicSource and AgillicHelperFactory.
     */
    public static final class DownloaderProvider implements Provider<Setup> {
        public final AppDependencies component;

        public DownloaderProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Setup get() {
            Setup setup = this.component.getSetup();
            BundleUtils.checkNotNull(setup);
            return setup;
        }
    }

    /**
     * Implements vg.a_2 rather than Provider. One instance feeds both F20ControllerProvider and
     * SubscriptionControllerProvider.
     */
    public static final class SessionProvider implements vg.a_2<AnalyticsTracker> {
        public final AppDependencies component;

        public SessionProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final AnalyticsTracker get() {
            AnalyticsTracker analyticsTracker = this.component.getAnalyticsTracker();
            BundleUtils.checkNotNull(analyticsTracker);
            return analyticsTracker;
        }
    }

    public static final class SettingsProvider implements Provider<CoroutineScope> {
        public final AppDependencies component;

        public SettingsProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final CoroutineScope get() {
            CoroutineScope coroutineScope = this.component.getCoroutineScope();
            BundleUtils.checkNotNull(coroutineScope);
            return coroutineScope;
        }
    }

    /**
     * get narrows the declared Context result to CoreApplication, which the language allows only
     * because CoreApplication is a Context subtype.
     */
    public static final class ContextProvider implements vg.a_2<android.content.Context> {
        public final AppDependencies component;

        public ContextProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final CoreApplication get() {
            CoreApplication coreApplication = this.component.getContext();
            BundleUtils.checkNotNull(coreApplication);
            return coreApplication;
        }
    }

    public static final class NetworkProvider implements Provider<RegexController> {
        public final AppDependencies component;

        public NetworkProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final RegexController get() {
            RegexController regexController = this.component.getRegexController();
            BundleUtils.checkNotNull(regexController);
            return regexController;
        }
    }

    /**
     * One instance feeds both UserServiceProvider and ApiProvider.
     */
    public static final class StorageProvider implements Provider<SdkLibraryAccess> {
        public final AppDependencies component;

        public StorageProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final SdkLibraryAccess get() {
            SdkLibraryAccess sdkLibraryAccess = this.component.getSdkLibraryAccess();
            BundleUtils.checkNotNull(sdkLibraryAccess);
            return sdkLibraryAccess;
        }
    }

    public static final class AuthProvider implements Provider<SessionStateHolder> {
        public final AppDependencies component;

        public AuthProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final SessionStateHolder get() {
            SessionStateHolder sessionStateHolder = this.component.getSessionStateHolder();
            BundleUtils.checkNotNull(sessionStateHolder);
            return sessionStateHolder;
        }
    }

    public OfflineComponent(AgillicApiFactory agillicApiFactory, AppDependencies appDependencies) {
        // contextHolder is created first because ContextProviderFactory, ContextHelperFactory and
        // PushControllerFactory all read it.
        this.contextHolder = new ContextProvider(appDependencies);
        this.helper = new HandleProvider(new AuthProvider(appDependencies));
        SessionProvider sessionProvider = new SessionProvider(appDependencies);
        this.downloadSource = new F20ControllerProvider(sessionProvider);
        this.sessionSource = new SubscriptionControllerProvider(sessionProvider);
        this.dataSource = new NetworkProvider(appDependencies);
        StorageProvider storageProvider = new StorageProvider(appDependencies);
        this.storageHolder = new UserServiceProvider(storageProvider);
        DownloaderProvider downloaderProvider = new DownloaderProvider(appDependencies);
        // ApiProvider and AgillicServiceProvider both take agillicApiFactory. The service provider
        // also wraps apiProvider, and AgillicSource combines it with the Setup provider.
        ApiProvider apiProvider = new ApiProvider(agillicApiFactory, storageProvider);
        AgillicServiceProvider agillicServiceProvider = new AgillicServiceProvider(agillicApiFactory, apiProvider);
        AgillicSource agillicSource = new AgillicSource(downloaderProvider, agillicServiceProvider);
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(this.contextHolder);
        SettingsProvider settingsProvider = new SettingsProvider(appDependencies);
        // This must be assigned before the push controller factory is built, because that factory
        // receives this.downloaderProvider; building it first would pass null.
        this.downloaderProvider = ProviderUtils.provider(new AgillicHelperFactory(agillicSource, downloaderProvider, contextProviderFactory, settingsProvider));
        ContextProvider contextProvider = this.contextHolder;
        ContextHelperFactory contextHelperFactory = new ContextHelperFactory(contextProvider);
        HandleProvider handleProvider = this.helper;
        F20ControllerProvider f20Provider = this.downloadSource;
        SubscriptionControllerProvider subscriptionProvider = this.sessionSource;
        NetworkProvider networkProvider = this.dataSource;
        UserServiceProvider userServiceProvider = this.storageHolder;
        // Eight arguments in order: context, handle, F20 controller, subscription, network, user
        // service, Agillic helper and context helper. The factory is wrapped by
        // ProviderUtils.provider before it is stored.
        this.trackerProvider = ProviderUtils.provider(new PushControllerFactory(contextProvider, handleProvider, f20Provider, subscriptionProvider, networkProvider, userServiceProvider, this.downloaderProvider, contextHelperFactory));
    }

    @Override
    public final PushController getPrimaryView() {
        // Delegates to the trackerProvider wrapper, which decides whether repeated calls return
        // the same PushController.
        return this.trackerProvider.get();
    }
}
