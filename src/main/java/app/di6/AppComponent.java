/*
 * Builds the application-wide object graph from one AppDependencies. The constructor creates a
 * supplier for each value it needs from the dependencies, then wires those suppliers into
 * controller providers, factories and a RecommendationsBuilder, and keeps most of them in public
 * fields. Twelve injector providers, one per entry point class, form the map that
 * buildActivityInjectorMap returns and that injectMembers hands to an InjectionTarget. The static
 * provide methods and the instance helpers read AppDependencies on each call and store nothing,
 * and the member injectors in this package call them to fill screen fields.
 */
package app.di6;

import ageinfo.AgeTextFormatter;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import analytics.AnalyticsController;
import app.ai.AiService;
import app.component2.ComponentProvider;
import app.config5.AnalyticsProvider;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ConfigControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.DataControllerProvider;
import app.config5.LoaderControllerProvider;
import app.config5.MediaSessionProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlayerApiProvider;
import app.config5.PlayerEventsProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.SmartNotificationsControllerProvider;
import app.config5.RecommendationControllerProvider;
import app.config5.RegistryProvider;
import app.config5.SessionOrProvider;
import app.config5.SmartNotificationsControllerProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.RepositoryProvider;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.data.SdkLibraryAccess;
import app.deeplink.DeepLinkLoader;
import app.device2.ConfigApi;
import app.factories.SessionProfileRepository;
import app.factories.HandleProvider;
import app.auth.ui.AuthUIApi;
import app.model.Setup;
import app.preferences.UserPreferences;
import app.restring.ResourceStringProvider;
import auth.api.AuthPresentationApi;
import checks.BundleUtils;
import collect.FixedMap;
import collect.WorkerFactoryMap;
import core.CoreApplication;
import di.CachedProvider;
import app.factory5.AnalyticsTracker;
import injection.ComponentGraph;
import injection.ComponentInjector;
import injection.InjectionTarget;
import live2.CacheFactory;
import app.controllers.NavigationController;
import navigation2.NavigationEventSource;
import navigation3.EventBuffer;
import app.config.ConfigController;
import recommendations2.RecommendationsBuilder;
import recommendations2.RecommendationsBuilderProvider;
import recommendations2.RecommendationsComponent;
import recommendations2.ContinueWatchingUseCase;
import session.SessionStateHolder;
import app.coroutines.AppCoroutineDispatchers;
import supply.InstanceSupplier;
import unnamed.NavigationModule;
import validation.ArgumentChecks;
import no.tv2.android.baseui.analytics.ShareReceiver;
import no.tv2.android.phone.cast.ExpandedControlsActivity;
import no.tv2.android.phone.ui.live.EpgActivity;
import no.tv2.android.phone.ui.main.MainActivity;
import no.tv2.android.phone.ui.player.PlayerActivity;
import no.tv2.android.tv.LocalSearchProvider;
import no.tv2.android.tv.recommendations.RecommendationsWorker;
import no.tv2.android.tv.ui.main.TvMainActivity;
import no.tv2.android.tv.ui.player.TvPlayerActivity;
import no.tv2.android.tv.ui.profiles.TvProfilesActivity;
import no.tv2.android.tv.ui.terms.TvTermsActivity;
import no.tv2.android.tv.util.LauncherNotificationReceiver;

public final class AppComponent
    implements ComponentInjector
{
    /**
     * Final and set when the object is created, so it always refers to this same component.
     */
    public final AppComponent self = this;
    public final AppDependencies dependencies;
    /**
     * The twelve injector provider fields from here to launcherNotificationInjector are each built
     * with this component in the constructor. They are the values of the map from
     * buildActivityInjectorMap, keyed by the class each one serves.
     */
    public MainActivityInjectorProvider mainActivityInjector;
    public PlayerActivityInjectorProvider playerActivityInjector;
    public EpgActivityInjectorProvider epgActivityInjector;
    public ExpandedControlsInjectorProvider expandedControlsInjector;
    public ShareReceiverInjectorProvider shareReceiverInjector;
    public TvMainActivityInjectorProvider tvMainActivityInjector;
    public TvPlayerActivityInjectorProvider tvPlayerActivityInjector;
    public TvProfilesActivityInjectorProvider tvProfilesActivityInjector;
    public TvTermsActivityInjectorProvider tvTermsActivityInjector;
    public LocalSearchInjectorProvider localSearchProviderInjector;
    public RecommendationsWorkerInjectorProvider recommendationsWorkerInjector;
    public LauncherNotificationInjectorProvider launcherNotificationInjector;
    /**
     * appFactory holds the DrmServiceProvider, whose get() returns the AnalyticsTracker. Fourteen
     * providers built in the constructor take this one instance, whether through the local
     * drmServiceProvider or drmProvider.
     */
    public DrmServiceProvider appFactory;
    /**
     * The ConfigControllerProvider built first over appFactory. The ViewModelFactory and the
     * RecommendationsBuilder receive this instance, while configControllerProvider further down is
     * a second one over the same supplier.
     */
    public ConfigControllerProvider internalPlayerProvider;
    /**
     * clockSupplier holds the AdsServiceProvider, which supplies the SessionStateHolder;
     * handleProvider is built on top of it.
     */
    public AdsServiceProvider clockSupplier;
    public HandleProvider handleProvider;
    /**
     * loggerSupplier supplies the AnalyticsController and is passed only to the
     * RecommendationsBuilder in the constructor.
     */
    public AnalyticsControllerProvider loggerSupplier;
    /**
     * contextProviderSupplier is the nested ModelSource, which supplies the CoreApplication
     * context. RecommendationsComponent, ContextProviderFactory, ContextBoundFactory and
     * ContinueWatchingUseCase all take this instance.
     */
    public ModelSource contextProviderSupplier;
    /**
     * reportSupplier supplies the ResourceStringProvider and feeds RecommendationsComponent,
     * ContextBoundFactory and DeepLinkLoader.
     */
    public ResourceStringProviderSupplier reportSupplier;
    /**
     * profileSupplier supplies UserPreferences. Besides the RecommendationsBuilder,
     * ExpandedControlsMembersInjector reads this field to build its CastViewModelProvider.
     */
    public UserPreferencesProvider profileSupplier;
    public ContextProviderFactory contextProviderFactory;
    public ContextBoundFactory contextBoundFactory;
    public ViewModelFactory viewModelFactory;
    /**
     * adPlayerSupplier supplies the AiService and goes to RepositoryProvider,
     * ContinueWatchingUseCase and the RecommendationsBuilder.
     */
    public AiServiceProvider adPlayerSupplier;
    /**
     * applicationSupplier supplies the SdkLibraryAccess. Six config5 providers are built over it,
     * and ExpandedControlsMembersInjector passes it to CastViewModelProvider.
     */
    public RecommendationsProvider applicationSupplier;
    /**
     * mediaSessionProvider holds a DataControllerProvider over appFactory; the
     * RecommendationsBuilder gets the same instance.
     */
    public DataControllerProvider mediaSessionProvider;
    /**
     * contextProvider holds the RecommendationsBuilder, wrapped first in
     * RecommendationsBuilderProvider and then through CachedProvider.of. No other field references
     * the builder.
     */
    public CachedProvider contextProvider;
    public WatchHistoryProvider watchHistoryProvider;
    public CatalogControllerProvider catalogControllerProvider;
    public PlaylistControllerProvider playlistControllerProvider;
    /**
     * dataControllerProvider and recommendationControllerProvider are two separate
     * RecommendationControllerProvider instances over the same appFactory supplier.
     */
    public RecommendationControllerProvider dataControllerProvider;
    public LoaderControllerProvider loaderControllerProvider;
    public SetupProvider setupProvider;
    public ConfigApiProvider configApiProvider;
    public SessionOrProvider sessionOrProvider;
    public RecommendationControllerProvider recommendationControllerProvider;
    public PlaybackControllerProvider playbackControllerProvider;
    public RegistryProvider registryProvider;
    public AnalyticsProvider analyticsProvider;
    public MediaSessionProvider mediaSessionSupplier;
    /**
     * Written with its package because, inside this class, the simple name ModelSource means the
     * nested AppComponent.ModelSource.
     */
    public live2.ModelSource modelSource;
    /**
     * profileControllerProvider and featureFlags are two separate
     * SmartNotificationsControllerProvider instances over appFactory.
     */
    public SmartNotificationsControllerProvider profileControllerProvider;
    /**
     * cacheFactory and modelSource are built over the one ContextSupplierB created in the
     * constructor.
     */
    public CacheFactory cacheFactory;
    public ContentServiceProvider contentServiceProvider;
    /**
     * contextSupplier supplies the SessionStateHolder, the same getter's value that clockSupplier
     * returns.
     */
    public SessionStateProvider contextSupplier;
    public WatchControllerProvider watchControllerProvider;
    public ConfigControllerProvider configControllerProvider;
    public PlayerApiProvider playerApiProvider;
    /** The Setup, for the screen factories that take it through ApplicationGraph. */
    public ApplicationGraph.SetupSupplier imageLoaderSupplier;
    /**
     * Like imageLoaderSupplier, this ApplicationGraph supplier takes the AppDependencies directly
     * rather than another supplier.
     */
    public ApplicationGraph.ExperimentAssignmentSupplier experimentAssignmentSupplier;
    public SmartNotificationsControllerProvider featureFlags;
    /** The PlayerEvents of the download UI, looked up in the controller register. */
    public PlayerEventsProvider setup;
    
    /**
     * The order of steps matters. Each supplier or provider is created before anything that takes
     * it, and locals such as drmServiceProvider and libraryProvider let later lines reuse one
     * instance instead of creating another. A field assigned after a given line is still null
     * while the objects on that line are constructed.
     */
    public AppComponent(final AppDependencies dependencies) {
        this.dependencies = dependencies;
        // At this point dependencies is the only other field already set. Any component field
        // these providers read during their own construction would still be null.
        this.mainActivityInjector = new MainActivityInjectorProvider(this);
        this.playerActivityInjector = new PlayerActivityInjectorProvider(this);
        this.epgActivityInjector = new EpgActivityInjectorProvider(this);
        this.expandedControlsInjector = new ExpandedControlsInjectorProvider(this);
        this.shareReceiverInjector = new ShareReceiverInjectorProvider(this);
        this.tvMainActivityInjector = new TvMainActivityInjectorProvider(this);
        this.tvPlayerActivityInjector = new TvPlayerActivityInjectorProvider(this);
        this.tvProfilesActivityInjector = new TvProfilesActivityInjectorProvider(this);
        this.tvTermsActivityInjector = new TvTermsActivityInjectorProvider(this);
        this.localSearchProviderInjector = new LocalSearchInjectorProvider(this);
        this.recommendationsWorkerInjector = new RecommendationsWorkerInjectorProvider(this);
        this.launcherNotificationInjector = new LauncherNotificationInjectorProvider(this);
        // Created first because the ConfigControllerProvider on the next line, the
        // DataControllerProvider, and later many more controller providers take this same
        // instance.
        final DrmServiceProvider drmServiceProvider = this.appFactory = new DrmServiceProvider(dependencies);
        final ConfigControllerProvider internalPlayer = new ConfigControllerProvider(drmServiceProvider);
        this.internalPlayerProvider = internalPlayer;
        final AdsServiceProvider adsServiceProvider = this.clockSupplier = new AdsServiceProvider(dependencies);
        // The HandleProvider over the AdsServiceProvider is kept in the local
        // termsInjectorProvider and is passed on to RepositoryProvider and the
        // RecommendationsBuilder.
        final HandleProvider termsInjectorProvider = new HandleProvider(adsServiceProvider);
        this.handleProvider = termsInjectorProvider;
        final AnalyticsControllerProvider analyticsControllerProvider = this.loggerSupplier = new AnalyticsControllerProvider(dependencies);
        final ModelSource contextSource = new ModelSource(dependencies);
        this.contextProviderSupplier = contextSource;
        final ResourceStringProviderSupplier resourceStrings = new ResourceStringProviderSupplier(dependencies);
        this.reportSupplier = resourceStrings;
        // The RecommendationsComponent lives only in this local and goes only into the
        // RecommendationsBuilder.
        final RecommendationsComponent arg = new RecommendationsComponent(contextSource, resourceStrings);
        final UserPreferencesProvider userPreferencesProvider = this.profileSupplier = new UserPreferencesProvider(dependencies);
        final ContextProviderFactory contextFactory = this.contextProviderFactory = new ContextProviderFactory(contextSource);
        final ContextBoundFactory boundFactory = this.contextBoundFactory = new ContextBoundFactory(contextSource, resourceStrings);
        // Combines the ContextBoundFactory with the first ConfigControllerProvider. The same
        // ViewModelFactory goes to RepositoryProvider and to the RecommendationsBuilder.
        final ViewModelFactory modelFactory = new ViewModelFactory(boundFactory, internalPlayer);
        this.viewModelFactory = modelFactory;
        final AiServiceProvider aiServiceProvider = new AiServiceProvider(dependencies);
        this.adPlayerSupplier = aiServiceProvider;
        final RepositoryProvider arg2 = new RepositoryProvider(termsInjectorProvider, modelFactory, aiServiceProvider);
        // Assigned to the field here because the field is read back after the builder is made. If
        // this assignment were moved below that read, libraryProvider and the six providers built
        // over it would receive null.
        final RecommendationsProvider libraryAccessProvider = this.applicationSupplier = new RecommendationsProvider(dependencies);
        final DataControllerProvider dataController = this.mediaSessionProvider = new DataControllerProvider(drmServiceProvider);
        final DeepLinkLoader arg3 = new DeepLinkLoader(resourceStrings);
        final PreferencesSupplier arg4 = new PreferencesSupplier(dependencies);
        // ContinueWatchingUseCase takes the context supplier, the AiService supplier, the
        // DeepLinkLoader and the dispatcher supplier. The DeepLinkLoader instance is the one the
        // builder also receives, and PreferencesSupplier is used nowhere else.
        final ContinueWatchingUseCase firstJustValue = new ContinueWatchingUseCase(contextSource, aiServiceProvider, arg3, arg4);
        // Takes twelve collaborators by position. The locals arg, arg2, arg3 and firstJustValue
        // are not stored in any field, so after the constructor they are reachable only through
        // this builder.
        final RecommendationsBuilder recommendationsBuilder = new RecommendationsBuilder(internalPlayer, termsInjectorProvider, analyticsControllerProvider, arg, userPreferencesProvider, contextFactory, arg2, aiServiceProvider, modelFactory, dataController, arg3, firstJustValue);
        this.contextProvider = CachedProvider.of(new RecommendationsBuilderProvider(recommendationsBuilder));
        // Reads back the field assigned before the builder, so all providers below share that one
        // RecommendationsProvider.
        final RecommendationsProvider libraryProvider = this.applicationSupplier;
        this.watchHistoryProvider = new WatchHistoryProvider(libraryProvider);
        // Reads back appFactory, so the controller providers below share the DrmServiceProvider
        // that was created first.
        final DrmServiceProvider drmProvider = this.appFactory;
        this.catalogControllerProvider = new CatalogControllerProvider(drmProvider);
        this.playlistControllerProvider = new PlaylistControllerProvider(drmProvider);
        this.dataControllerProvider = new RecommendationControllerProvider(drmProvider);
        this.loaderControllerProvider = new LoaderControllerProvider(drmProvider);
        this.setupProvider = new SetupProvider(dependencies);
        this.configApiProvider = new ConfigApiProvider(dependencies);
        this.sessionOrProvider = new SessionOrProvider(libraryProvider);
        this.recommendationControllerProvider = new RecommendationControllerProvider(drmProvider);
        this.playbackControllerProvider = new PlaybackControllerProvider(drmProvider);
        this.registryProvider = new RegistryProvider(drmProvider);
        this.analyticsProvider = new AnalyticsProvider(libraryProvider);
        this.mediaSessionSupplier = new MediaSessionProvider(libraryProvider);
        // One ContextSupplierB supplies the ComponentProvider to both live2.ModelSource and
        // CacheFactory.
        final ContextSupplierB componentProviderSupplier = new ContextSupplierB(dependencies);
        this.modelSource = new live2.ModelSource(componentProviderSupplier);
        this.profileControllerProvider = new SmartNotificationsControllerProvider(drmProvider);
        this.cacheFactory = new CacheFactory(componentProviderSupplier);
        this.contentServiceProvider = new ContentServiceProvider(libraryProvider);
        this.contextSupplier = new SessionStateProvider(dependencies);
        this.watchControllerProvider = new WatchControllerProvider(drmProvider);
        this.configControllerProvider = new ConfigControllerProvider(drmProvider);
        this.playerApiProvider = new PlayerApiProvider(libraryProvider);
        this.imageLoaderSupplier = new ApplicationGraph.SetupSupplier(dependencies);
        this.experimentAssignmentSupplier = new ApplicationGraph.ExperimentAssignmentSupplier(dependencies);
        this.featureFlags = new SmartNotificationsControllerProvider(drmProvider);
        this.setup = new PlayerEventsProvider(drmProvider);
    }

    /**
     * The object the activities' screens are configured from: this component.
     */
    public final Object configurationComponent() {
        // Typed as Object, so callers must cast the result back to AppComponent to reach its
        // fields and helpers.
        return this;
    }
    
    /**
     * Not cached. Each call reads the cache store again, checks it, and resolves a new result
     * through AnalyticsProvider.resolveAnalytics.
     */
    public static AuthPresentationApi provideMainDependency(final AppComponent component) {
        // Reads SdkLibraryAccess from the dependencies on every call. MainActivityMembersInjector
        // stores the result as authPresentationApi.
        final SdkLibraryAccess libraryAccess = component.dependencies.getSdkLibraryAccess();
        BundleUtils.checkNotNull(libraryAccess);
        return AnalyticsProvider.resolveAnalytics(libraryAccess);
    }
    
    /**
     * Obtains the result in two steps. The access object is read and checked, then the AuthUIApi
     * library is looked up by its class, and the looked-up value goes through checkNotNullValue
     * before it is returned.
     */
    public static AuthUIApi provideLibraryApi(final AppComponent component) {
        final SdkLibraryAccess libraryAccess = component.dependencies.getSdkLibraryAccess();
        BundleUtils.checkNotNull(libraryAccess);
        final AuthUIApi libraryApi = libraryAccess.findLibrary(AuthUIApi.class);
        BundleUtils.checkNotNullValue(libraryApi);
        return libraryApi;
    }
    
    /**
     * Builds a new DeviceInfo around the CoreApplication on every call. The Epg,
     * LauncherNotification and MainActivity member injectors each call it, so each injection gets
     * its own instance.
     */
    public static DeviceInfo provideNetworkContext(final AppComponent component) {
        final CoreApplication context = component.dependencies.getContext();
        BundleUtils.checkNotNull(context);
        return new DeviceInfo(context);
    }
    
    /**
     * Returns the navigationOutput EventBuffer of the NavigationController from
     * navigationController(). Each call asks NavigationModule again.
     */
    public static NavigationEventSource provideAnalyticsTracker(final AppComponent component) {
        final EventBuffer navigationOutput = component.navigationController().navigationOutput;
        BundleUtils.checkNotNullValue(navigationOutput);
        return navigationOutput;
    }
    
    /**
     * Sets the target's componentGraph to a freshly built map on every call. A target that is not
     * an InjectionTarget fails the cast with ClassCastException before anything is assigned.
     */
    @Override
    public final void injectMembers(final Object target) {
        ((InjectionTarget)target).componentGraph = this.buildActivityInjectorMap();
    }
    
    /**
     * Reads the AnalyticsTracker, the same value DrmServiceProvider supplies, and passes it to the
     * static ConfigControllerProvider.provideConfigController. LocalSearchMembersInjector calls
     * this for its ProfileStateRepository.
     */
    public final ConfigController internalPlayer() {
        final AnalyticsTracker drmService = this.dependencies.getAnalyticsTracker();
        BundleUtils.checkNotNull(drmService);
        return ConfigControllerProvider.provideConfigController(drmService);
    }
    
    /**
     * Builds a new AgeTextFormatter per call. The ResourceStringProvider comes from
     * getResourceStringProvider().
     */
    public final AgeTextFormatter provideSessionManager() {
        // Both inputs are read and checked before anything is constructed.
        // LocalSearchMembersInjector stores the result as metadataHelper.
        final CoreApplication context = this.dependencies.getContext();
        BundleUtils.checkNotNull(context);
        final ResourceStringProvider resourceStrings = this.dependencies.getResourceStringProvider();
        BundleUtils.checkNotNull(resourceStrings);
        return new AgeTextFormatter(context, resourceStrings);
    }
    
    public final ComponentGraph<Object> buildActivityInjectorMap() {
        // The expected size 12 equals the number of put calls below. Adding or removing an entry
        // means changing both this check and the size given to the builder.
        ArgumentChecks.checkNonNegative(12, "expectedSize");
        final FixedMap.MapBuilder builder = new FixedMap.MapBuilder<>(12);
        // Keys are entry point classes and values are the matching injector provider fields. For
        // example, a lookup by MainActivity.class yields mainActivityInjector, and one by
        // LocalSearchProvider.class yields localSearchProviderInjector.
        builder.put(MainActivity.class, this.mainActivityInjector);
        builder.put(PlayerActivity.class, this.playerActivityInjector);
        builder.put(EpgActivity.class, this.epgActivityInjector);
        builder.put(ExpandedControlsActivity.class, this.expandedControlsInjector);
        builder.put(ShareReceiver.class, this.shareReceiverInjector);
        builder.put(TvMainActivity.class, this.tvMainActivityInjector);
        builder.put(TvPlayerActivity.class, this.tvPlayerActivityInjector);
        builder.put(TvProfilesActivity.class, this.tvProfilesActivityInjector);
        builder.put(TvTermsActivity.class, this.tvTermsActivityInjector);
        builder.put(LocalSearchProvider.class, this.localSearchProviderInjector);
        builder.put(RecommendationsWorker.class, this.recommendationsWorkerInjector);
        builder.put(LauncherNotificationReceiver.class, this.launcherNotificationInjector);
        final WorkerFactoryMap injectors = builder.build();
        // The second map passed to ComponentGraph is always WorkerFactoryMap.EMPTY here; only the
        // first map carries entries.
        final WorkerFactoryMap empty = WorkerFactoryMap.EMPTY;
        return new ComponentGraph<>(injectors, empty);
    }
    
    public final NavigationController navigationController() {
        // Delegates to NavigationModule with the dependencies on each call; the component keeps
        // nothing from it.
        return NavigationModule.provideNavigationController(this.dependencies);
    }
    
    /**
     * Wraps the SessionStateHolder, the value that SessionStateProvider and AdsServiceProvider
     * also supply, in a new SessionProfileRepository on every call.
     */
    public final SessionProfileRepository provideAnalyticsService() {
        final SessionStateHolder adsService = this.dependencies.getSessionStateHolder();
        BundleUtils.checkNotNull(adsService);
        return new SessionProfileRepository(adsService);
    }
    
    /**
     * Supplies the SessionStateHolder, rereading getSessionStateHolder() on every get().
     * AdsServiceProvider returns the same getter's value. This instance is held in
     * contextSupplier.
     */
    public static final class SessionStateProvider implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public SessionStateProvider(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final SessionStateHolder sessionState = this.dependencies.getSessionStateHolder();
            BundleUtils.checkNotNull(sessionState);
            return sessionState;
        }
    }
    
    /**
     * Supplies the ComponentProvider, which is read through getComponentProvider().
     */
    public static final class ContextSupplierB implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public ContextSupplierB(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            // Returned as Object, so a caller has to cast it back to ComponentProvider.
            final ComponentProvider componentProvider = this.dependencies.getComponentProvider();
            BundleUtils.checkNotNull(componentProvider);
            return componentProvider;
        }
    }
    
    /**
     * ConfigApi is read through getConfigApi(). Keep the getter and the type paired as shown.
     */
    public static final class ConfigApiProvider implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public ConfigApiProvider(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            // Each get() reads the getter again rather than keeping the first value.
            final ConfigApi configApi = this.dependencies.getConfigApi();
            BundleUtils.checkNotNull(configApi);
            return configApi;
        }
    }
    
    /**
     * Setup is read through getSetup().
     */
    public static final class SetupProvider implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public SetupProvider(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final Setup setup = this.dependencies.getSetup();
            BundleUtils.checkNotNull(setup);
            return setup;
        }
    }
    
    /**
     * Supplies the AppCoroutineDispatchers from getAppCoroutineDispatchers(). Only
     * ContinueWatchingUseCase receives this supplier, through a local in the AppComponent
     * constructor.
     */
    public static final class PreferencesSupplier implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public PreferencesSupplier(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final AppCoroutineDispatchers preferences = this.dependencies.getAppCoroutineDispatchers();
            BundleUtils.checkNotNull(preferences);
            return preferences;
        }
    }
    
    /**
     * Returns the SdkLibraryAccess from getSdkLibraryAccess(). The data, watch history, session and
     * content service providers all take it.
     */
    public static final class RecommendationsProvider implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public RecommendationsProvider(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            // The member injectors in this package read getSdkLibraryAccess() directly rather than
            // going through this supplier.
            final SdkLibraryAccess libraryAccess = this.dependencies.getSdkLibraryAccess();
            BundleUtils.checkNotNull(libraryAccess);
            return libraryAccess;
        }
    }
    
    /**
     * AiService is read through getAiService().
     */
    public static final class AiServiceProvider implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public AiServiceProvider(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final AiService aiService = this.dependencies.getAiService();
            BundleUtils.checkNotNull(aiService);
            return aiService;
        }
    }
    
    /**
     * UserPreferences is read through getUserPreferences().
     */
    public static final class UserPreferencesProvider implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public UserPreferencesProvider(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final UserPreferences userPreferences = this.dependencies.getUserPreferences();
            BundleUtils.checkNotNull(userPreferences);
            return userPreferences;
        }
    }
    
    /**
     * ResourceStringProvider is read through getResourceStringProvider().
     */
    public static final class ResourceStringProviderSupplier implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public ResourceStringProviderSupplier(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final ResourceStringProvider resourceStrings = this.dependencies.getResourceStringProvider();
            BundleUtils.checkNotNull(resourceStrings);
            return resourceStrings;
        }
    }
    
    /**
     * Supplies the CoreApplication context from getContext(). It is held as
     * contextProviderSupplier and is a separate class from live2.ModelSource, which the component
     * also builds.
     */
    public static final class ModelSource implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public ModelSource(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final CoreApplication context = this.dependencies.getContext();
            BundleUtils.checkNotNull(context);
            return context;
        }
    }
    
    /**
     * AnalyticsController is read through getAnalyticsController().
     */
    public static final class AnalyticsControllerProvider implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public AnalyticsControllerProvider(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final AnalyticsController analyticsController = this.dependencies.getAnalyticsController();
            BundleUtils.checkNotNull(analyticsController);
            return analyticsController;
        }
    }
    
    /**
     * Supplies the SessionStateHolder, the same value SessionStateProvider returns. This instance
     * is held in clockSupplier, and HandleProvider is built on it.
     */
    public static final class AdsServiceProvider implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public AdsServiceProvider(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final SessionStateHolder adsService = this.dependencies.getSessionStateHolder();
            BundleUtils.checkNotNull(adsService);
            return adsService;
        }
    }
    
    /**
     * Supplies the AnalyticsTracker from getAnalyticsTracker(). The single instance kept in
     * appFactory backs fourteen providers built in the AppComponent constructor.
     */
    public static final class DrmServiceProvider implements InstanceSupplier {
        public final AppDependencies dependencies;
        
        public DrmServiceProvider(final AppDependencies dependencies) {
            this.dependencies = dependencies;
        }
        
        @Override
        public final Object get() {
            final AnalyticsTracker drmService = this.dependencies.getAnalyticsTracker();
            BundleUtils.checkNotNull(drmService);
            return drmService;
        }
    }
}
