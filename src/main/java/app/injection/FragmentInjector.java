/*
 * Fills the fields of a QrFragment from a shared AppDependencies graph. The constructor keeps the
 * graph and builds two provider fields from the fragment objects it receives. inject then casts
 * its target and assigns analytics, view model, presentation and watch-history APIs, UI helpers,
 * the QR URL use case and the partner controller in turn. Each value read through a get accessor
 * of dependencies goes to BundleUtils.checkNotNull right after retrieval, while values from static
 * helper functions are used as returned. The constructor must have run before inject, since the
 * image loader handle comes from eventsProvider.
 */
package app.injection;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;

import app.data.SdkLibraryAccess;

import com.google.android.exoplayer2.ui.l_2;

import app.config5.AnalyticsProvider;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.WatchHistoryProvider;

import app.controllers.AccessibilityFocusManager;
import app.controllers.MyListStore;
import app.controllers.NavigationController;

import core.CoreApplication;

import app.context2.DeviceInfo;

import app.glide.generated.DeviceModelFlags;

import di.ContextProvider;
import di.ProviderUtils;

import inject.ValueProvider;

import app.factory5.AnalyticsTracker;

import app.model.Setup;

import app.session.state.AppInfoProvider;

import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;

import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;



import subtitles.SubtitleService;

import app.restring.ResourceStringProvider;

import app.ui.ImageLoaderHolder;

import app.injection2.QrUrlUseCase;

import util.BundleUtils;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Injects the dependencies of a {@link QrFragment}.
 */
public final class FragmentInjector {
  /**
   * Shared dependency graph; every object handed to the fragment is read from it or built from its
   * values.
   */
  public final AppDependencies dependencies;
  public vg.a_2<Fragment> factoryProvider;
  public vg.a_2<ImageLoaderHolder> eventsProvider;

  public FragmentInjector(
      c1_2 fragment,
      AppDependencies dependencies,
      QrFragment qrFragment) {
    this.dependencies = dependencies;
    // Assigned before eventsProvider because the next line reads this field; reversing the two
    // lines would pass null.
    this.factoryProvider = ProviderUtils.toFactory(ContextProvider.create(qrFragment));
    this.eventsProvider = android.support.v4.media.a_2.c(fragment, factoryProvider);
  }

  public final void inject(Object target) {
    // A target of any other type fails this cast with ClassCastException; a null target passes the
    // cast and fails at the first field write.
    QrFragment instance = (QrFragment) target;

    // Injections
    AnalyticsController analyticsController = dependencies.getAnalyticsController();
    BundleUtils.checkNotNull(analyticsController);
    instance.analyticsController = analyticsController;
    NavigationController navigationController = LocaleProvider.provideNavigationController(dependencies);
    // The view model is created fresh on each inject call around the navigation controller, not
    // taken from the graph.
    instance.viewModel = new QrViewModel(navigationController);
    SdkLibraryAccess cacheStore = dependencies.getSdkLibraryAccess();
    BundleUtils.checkNotNull(cacheStore);
    instance.presentationApi = AnalyticsProvider.resolveAnalytics(cacheStore);
    AnalyticsTracker catalogServices = dependencies.getAnalyticsTracker();
    BundleUtils.checkNotNull(catalogServices);
    CatalogControllerProvider.resolveCatalogController(catalogServices);

    Setup playbackService = dependencies.getSetup();
    BundleUtils.checkNotNull(playbackService);
    AppInfoProvider playerConfig = l_2.c(dependencies);
    CoreApplication context = dependencies.getContext();
    BundleUtils.checkNotNull(context);
    // DeviceModelFlags gets its own DeviceInfo, built from a second context lookup, rather than
    // sharing this instance.
    DeviceInfo deviceInfo = new DeviceInfo(context);
    CoreApplication flagsContext = dependencies.getContext();
    BundleUtils.checkNotNull(flagsContext);
    DeviceModelFlags deviceModelFlags = new DeviceModelFlags(new DeviceInfo(flagsContext));
    // Passed on as a dagger.Lazy handle, so UiHelpers receives access to the image loader rather
    // than an instance resolved here.
    dagger.Lazy imageLoader = ProviderUtils.toProvider(eventsProvider);
    ResourceStringProvider analytics = dependencies.getResourceStringProvider();
    BundleUtils.checkNotNull(analytics);
    ResourceStringProvider dateAnalytics = dependencies.getResourceStringProvider();
    BundleUtils.checkNotNull(dateAnalytics);
    DateFormatHelper dateFormatHelper = new DateFormatHelper(dateAnalytics);
    ResourceStringProvider timeLeftAnalytics = dependencies.getResourceStringProvider();
    BundleUtils.checkNotNull(timeLeftAnalytics);
    TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeLeftAnalytics);
    AnalyticsController mediaSource = dependencies.getAnalyticsController();
    BundleUtils.checkNotNull(mediaSource);
    AnalyticsController trackerSource = dependencies.getAnalyticsController();
    BundleUtils.checkNotNull(trackerSource);
    FeedCardTracker feedCardTracker = new FeedCardTracker(trackerSource);
    AccessibilityFocusManager actionTypeResolver = ActionTypeUtils.provideFocusManager(dependencies);
    // Arguments are positional and must match the order of the UiHelpers constructor parameters.
    instance.uiHelpers = new UiHelpers(
        playbackService,
        playerConfig,
        deviceInfo,
        deviceModelFlags,
        imageLoader,
        analytics,
        dateFormatHelper,
        timeLeftFormatter,
        mediaSource,
        feedCardTracker,
        actionTypeResolver);

    SdkLibraryAccess watchHistoryStore = dependencies.getSdkLibraryAccess();
    BundleUtils.checkNotNull(watchHistoryStore);
    instance.authUIEventsApi = WatchHistoryProvider.resolveWatchHistory(watchHistoryStore);
    SubtitleService subtitleService = dependencies.getSubtitleService();
    BundleUtils.checkNotNull(subtitleService);
    Setup qrPlaybackService = dependencies.getSetup();
    BundleUtils.checkNotNull(qrPlaybackService);
    // The QR URL use case combines the subtitle service with a separately fetched Setup instance.
    instance.qrUrlUseCase = new QrUrlUseCase(subtitleService, qrPlaybackService);
    AnalyticsTracker services = dependencies.getAnalyticsTracker();
    BundleUtils.checkNotNull(services);
    // getKotlinClass turns the Java class into a Kotlin KClass, the form getController is called
    // with here to pick the MyListStore controller.
    instance.partnerController = services.getController(JvmClassMappingKt.getKotlinClass(MyListStore.class));
  }
}
