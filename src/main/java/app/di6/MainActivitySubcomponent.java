/*
 * Wires dependencies for one MainActivity. The constructor builds a graph of factories from the
 * parent AppComponent's providers, and injectMembers later fills the activity's fields from that
 * graph and from appComponent.dependencies. initialize has to run first, because
 * injectMainActivity reads presenterFactory, fragmentProvider and switchingProvider, which
 * initialize assigns. Factories made in initialize are shared: sessionProvider and
 * playerStateHolder each feed several others, so changing one affects every factory built on it.
 * Injection also installs a DispatchingInjector whose map routes thirteen classes to their member
 * injectors.
 */
package app.di6;

import analytics.AnalyticsController;
import androidx.fragment.app.FragmentActivity;
import app.auth2.AuthRouter;
import app.callbacks.ComposedFactory;
import app.callbacks.HelperFactory;
import app.callbacks.ViewModelFactory;
import app.content5.CoreServiceFactory;
import app.content5.DeviceState;
import app.data.SdkLibraryAccess;
import app.factories.ServiceProviderFactory;
import app.factory2.ContextFactory;
import app.factory2.FragmentFactory;
import app.factory2.InitFactory;
import app.factory2.MessageFactory;
import app.factory2.SessionFactory;
import app.features.ServiceFeature;
import app.glide.generated.ConfigFactory;
import app.glide.generated.ContextProviderFactory;
import app.glide.generated.DeviceModelFlags;
import app.model.Setup;
import app.navigation.fragments.AppNavigator;
import app.navigation.fragments.LiveWebNavigator;
import app.navigation.fragments.NavigationHandler;
import app.navigation.fragments.WebQrNavigator;
import app.notification.SnackbarNotifier;
import app.presentation.FeatureGate;
import app.profiles.ui.MelneVexApi;
import app.usecase.PlaybackServiceFactory;
import collect.FixedMap;
import collect.WorkerFactoryMap;
import di.ContextProvider;
import di.ProviderUtils;
import javax.inject.Provider;
import injection.ComponentInjector;
import injection.DispatchingInjector;
import java.util.Set;
import app.factory5.AnalyticsTracker;
import player.events.ReadyListener;
import kotlin.jvm.internal.Reflection;
import app.library.LibraryStore;
import util.BundleUtils;
import validation.ArgumentChecks;
import auth.webview.WebViewFragment;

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

public final class MainActivitySubcomponent implements ComponentInjector {
   /**
    * The parent component. Every provider not built here is read from it, and so are the
    * dependencies that are null-checked during injection.
    */
   public final AppComponent appComponent;

   /**
    * Alias of this, handed to MainActivityDependencyProvider. Field initializers run before the
    * constructor body, so it is already set when initialize uses it.
    */
   public final MainActivitySubcomponent self = this;

   /**
    * The factory fields below are each assigned once in initialize and then passed to later
    * factories. Go by their types, not their names.
    */
   public ConfigFactory sessionProvider;

   public ContextProviderFactory settingsProvider;

   public app.factory2.ViewModelFactory playbackRepository;

   public Provider<FragmentActivity> fragmentProvider;

   public ViewModelFactory presenterFactory;

   public PlaybackServiceFactory mediaProvider;

   public CoreServiceFactory playerStateHolder;

   public ComposedFactory chromecastProvider;

   public MessageFactory epgProvider;

   public ContextFactory cardProvider;

   public ServiceProviderFactory analyticsProvider;

   /**
    * Registered in the dispatch map as the injector for WebViewFragment.
    */
   public MainActivityDependencyProvider switchingProvider;

   public MainActivitySubcomponent(AppComponent appComponent, MainActivity arg) {
      this.appComponent = appComponent;

      initialize(appComponent, arg);
   }

   @SuppressWarnings("unchecked")
   private void initialize(final AppComponent appComponent, MainActivity arg) {
      // Built first, while the other factory fields are still null. It receives only this
      // subcomponent reference.
      this.switchingProvider = new MainActivityDependencyProvider(self);
      this.sessionProvider = new ConfigFactory(appComponent.contextProviderFactory);
      this.settingsProvider = new ContextProviderFactory(appComponent.contextProviderSupplier);
      this.playbackRepository = new app.factory2.ViewModelFactory(appComponent.configControllerProvider, appComponent.mediaSessionProvider, appComponent.loaderControllerProvider, appComponent.profileSupplier);
      // Depends on sessionProvider from the line above and is passed to epgProvider,
      // chromecastProvider and presenterFactory, so those assignments have to stay after it.
      this.playerStateHolder = new CoreServiceFactory(sessionProvider, appComponent.imageLoaderSupplier);
      this.epgProvider = new MessageFactory(appComponent.handleProvider, playerStateHolder);
      this.mediaProvider = new PlaybackServiceFactory(appComponent.catalogControllerProvider, appComponent.watchHistoryProvider, appComponent.playlistControllerProvider);
      this.chromecastProvider = new ComposedFactory(appComponent.catalogControllerProvider, appComponent.playlistControllerProvider, appComponent.watchHistoryProvider, appComponent.clockSupplier, playerStateHolder);
      this.cardProvider = new ContextFactory(appComponent.contextProviderSupplier);
      this.analyticsProvider = new ServiceProviderFactory(appComponent.configControllerProvider, appComponent.configApiProvider, appComponent.handleProvider);
      // Exposes the activity passed to the constructor through a provider. injectMainActivity
      // calls get() on it for each navigator and for FeatureGate.
      this.fragmentProvider = ProviderUtils.wrap(ContextProvider.of(arg));
      // Top-level view model factory. It combines the factories assigned above with several built
      // inline, and every field it reads must already be set, which is why it comes last.
      // Injection later wraps it in AppViewModelFactory.
      this.presenterFactory = ViewModelFactory.create(sessionProvider, settingsProvider, appComponent.watchHistoryProvider, appComponent.catalogControllerProvider, appComponent.loggerSupplier, appComponent.playlistControllerProvider, appComponent.handleProvider, playbackRepository, epgProvider, mediaProvider, chromecastProvider, cardProvider, analyticsProvider, new FragmentFactory(fragmentProvider, appComponent.watchHistoryProvider, appComponent.catalogControllerProvider, appComponent.loggerSupplier, appComponent.mediaSessionProvider, appComponent.mediaSessionSupplier, appComponent.playerApiProvider, appComponent.imageLoaderSupplier, appComponent.recommendationControllerProvider, appComponent.playlistControllerProvider, sessionProvider), new SessionFactory(appComponent.playlistControllerProvider, appComponent.playbackControllerProvider, appComponent.catalogControllerProvider), new InitFactory(appComponent.imageLoaderSupplier, appComponent.registryProvider), new app.factory2.CoreServiceFactory(appComponent.imageLoaderSupplier, appComponent.reportSupplier, appComponent.handleProvider), appComponent.loaderControllerProvider, new LibraryStore(appComponent.applicationSupplier), appComponent.featureFlags, appComponent.imageLoaderSupplier, playerStateHolder, appComponent.setup, new HelperFactory(appComponent.mediaSessionSupplier, appComponent.catalogControllerProvider, appComponent.configControllerProvider));
   }

   @Override
   public void injectMembers(Object instance) {
      // Any instance that is not a MainActivity fails here with ClassCastException, before any
      // field is set.
      injectMainActivity((MainActivity) instance);
   }

   /**
    * Sets the activity's injected fields and returns the instance. Values come either from the
    * factories built in initialize or directly from appComponent and its dependencies.
    */
   private MainActivity injectMainActivity(MainActivity instance) {
      // Gives the activity a dispatcher backed by a freshly built class-to-injector map, with the
      // empty WorkerFactoryMap as its second argument.
      instance.injector = new DispatchingInjector<>(createMapOfClassOfAndMembersInjectorOf(), WorkerFactoryMap.EMPTY);
      // DeviceModelFlags is built three times during injection from provideNetworkContext: once
      // for this field and once inside each of the two DeviceState instances below.
      instance.deviceModelFlags = new DeviceModelFlags(AppComponent.provideNetworkContext(appComponent));
      AnalyticsController analyticsController = appComponent.dependencies.getAnalyticsController();
      // Each value read from appComponent.dependencies goes through BundleUtils.checkNotNull
      // before it is stored or used.
      BundleUtils.checkNotNull(analyticsController);
      instance.analyticsController = analyticsController;
      instance.presentationApi = AppComponent.provideMainDependency(appComponent);
      // presenterFactory is passed on through ProviderUtils.asProvider rather than being resolved
      // here.
      instance.viewModelFactory = new AppViewModelFactory<>(ProviderUtils.asProvider(presenterFactory));
      instance.phoneSnackbarHelper = new SnackbarNotifier();
      Set<ServiceFeature> serviceFeatures = appComponent.dependencies.getServiceFeatures();
      BundleUtils.checkNotNull(serviceFeatures);
      // Each navigator call below makes its own fragmentProvider.get() and provideAnalyticsTracker
      // calls, and reads the service feature set from dependencies again.
      instance.phoneFragmentNavigation = new LiveWebNavigator(fragmentProvider.get(), AppComponent.provideAnalyticsTracker(appComponent), serviceFeatures);
      // These navigators are created but not stored.
      Set<ServiceFeature> appNavigatorFeatures = appComponent.dependencies.getServiceFeatures();
      BundleUtils.checkNotNull(appNavigatorFeatures);
      new AppNavigator(fragmentProvider.get(), AppComponent.provideAnalyticsTracker(appComponent), AppComponent.provideLibraryApi(appComponent), appNavigatorFeatures);
      Set<ServiceFeature> webQrFeatures = appComponent.dependencies.getServiceFeatures();
      BundleUtils.checkNotNull(webQrFeatures);
      new WebQrNavigator(fragmentProvider.get(), AppComponent.provideAnalyticsTracker(appComponent), webQrFeatures);
      SdkLibraryAccess profilesLibraryAccess = appComponent.dependencies.getSdkLibraryAccess();
      BundleUtils.checkNotNull(profilesLibraryAccess);
      // The library is looked up by class. NavigationHandler receives it together with a second,
      // separately fetched SdkLibraryAccess.
      MelneVexApi melneVexApi = profilesLibraryAccess.getLibrary(MelneVexApi.class);
      SdkLibraryAccess sdkLibraryAccess = appComponent.dependencies.getSdkLibraryAccess();
      BundleUtils.checkNotNull(sdkLibraryAccess);
      new NavigationHandler(fragmentProvider.get(), AppComponent.provideAnalyticsTracker(appComponent), AppComponent.provideLibraryApi(appComponent), melneVexApi, sdkLibraryAccess);
      Setup toggleSetup = appComponent.dependencies.getSetup();
      BundleUtils.checkNotNull(toggleSetup);
      // featureToggles and the DeviceState inside FeatureGate are two separate instances, although
      // both are built from the same Setup source.
      instance.featureToggles = new DeviceState(toggleSetup, new DeviceModelFlags(AppComponent.provideNetworkContext(appComponent)));
      Setup gateSetup = appComponent.dependencies.getSetup();
      BundleUtils.checkNotNull(gateSetup);
      instance.googlePlayServicesHelper = new FeatureGate(fragmentProvider.get(), new DeviceState(gateSetup, new DeviceModelFlags(AppComponent.provideNetworkContext(appComponent))));
      Setup setup = appComponent.dependencies.getSetup();
      BundleUtils.checkNotNull(setup);
      instance.setup = setup;
      AnalyticsTracker libraryAccess = appComponent.dependencies.getAnalyticsTracker();
      BundleUtils.checkNotNull(libraryAccess);
      // The controller is looked up by its Kotlin class and cast to ReadyListener; a controller of
      // any other type fails here with ClassCastException.
      instance.authSettings = (ReadyListener) libraryAccess.getController(Reflection.getOrCreateKotlinClass(ReadyListener.class));
      // configurationComponent() is called on every injection, so whether activities share an
      // instance depends on appComponent.
      instance.configurationComponent = appComponent.configurationComponent();
      SdkLibraryAccess castLibraryAccess = appComponent.dependencies.getSdkLibraryAccess();
      BundleUtils.checkNotNull(castLibraryAccess);
      // castAvailability is resolved as the AuthRouter library through a third SdkLibraryAccess
      // lookup.
      instance.castAvailability = castLibraryAccess.getLibrary(AuthRouter.class);
      return instance;
   }

   private WorkerFactoryMap createMapOfClassOfAndMembersInjectorOf() {
      // 13 matches the number of put calls below; adding an entry means raising both numbers.
      ArgumentChecks.checkNonNegative(13, "expectedSize");
      FixedMap.MapBuilder builder = new FixedMap.MapBuilder<>(13);
      // Every key except WebViewFragment maps to an injector held by appComponent.
      builder.put(MainActivity.class, appComponent.mainActivityInjector);
      builder.put(PlayerActivity.class, appComponent.playerActivityInjector);
      builder.put(EpgActivity.class, appComponent.epgActivityInjector);
      builder.put(ExpandedControlsActivity.class, appComponent.expandedControlsInjector);
      builder.put(ShareReceiver.class, appComponent.shareReceiverInjector);
      builder.put(TvMainActivity.class, appComponent.tvMainActivityInjector);
      builder.put(TvPlayerActivity.class, appComponent.tvPlayerActivityInjector);
      builder.put(TvProfilesActivity.class, appComponent.tvProfilesActivityInjector);
      builder.put(TvTermsActivity.class, appComponent.tvTermsActivityInjector);
      builder.put(LocalSearchProvider.class, appComponent.localSearchProviderInjector);
      builder.put(RecommendationsWorker.class, appComponent.recommendationsWorkerInjector);
      builder.put(LauncherNotificationReceiver.class, appComponent.launcherNotificationInjector);
      // WebViewFragment is the one class whose injector comes from this subcomponent. That
      // injector holds this subcomponent, which gives it access to the fields built in initialize.
      builder.put(WebViewFragment.class, switchingProvider);
      return builder.build();
   }
}
