/*
 * Builds and assigns the dependencies of a WebQrFragment from an AppDependencies graph. The
 * constructor stores the graph and prepares providers for the fragment and for an image loader
 * built from the owner. inject then casts its argument and sets three fields on it: the analytics
 * controller, a WebQrViewModel, and a UiHelpers bundle. The view model is assembled from QR
 * polling and URL use cases plus services resolved from SDK library access. Almost every value
 * fetched from the graph goes through w0_2.E before use. The constructor must run first, because
 * inject reads the image loader provider it sets.
 */
package app.injection2;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.l_2;

import lb.w0_2;

import no.tv2.android.lib.data.sumo.products.ProductsService;
import no.tv2.android.lib.data.sumo.user.UserService;

import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;

import app.config5.AppDependencies;
import app.config5.AccountServiceProvider;
import app.feature.AccountService;
import app.model.Setup;
import app.config5.ProductsServiceProvider;
import app.config5.UserServiceProvider;
import app.config5.WatchHistoryProvider;

import app.coroutines.AppCoroutineDispatchers;
import app.factories.SessionProfileRepository;
import app.factory3.Clock;
import app.restring.ResourceStringProvider;
import app.usecase.WebQrPollUseCase;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.glide.generated.DeviceModelFlags;
import app.session.state.AppInfoProvider;
import app.ui.ImageLoaderHolder;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.data.SdkLibraryAccess;
import subtitles.SubtitleService;
import core.CoreApplication;
import session.SessionStateHolder;
import unnamed.ActionTypeUtils;
import events.EventApi;

public final class ComponentInjector {
  /**
   * This field is set once in the constructor and read only there, to build imageLoaderProvider.
   */
  public vg.a_2<Fragment> fragmentProvider;

  public ComponentInjector(
      c1_2 owner,
      AppDependencies appDependencies,
      WebQrFragment fragment) {
      // Every dependency assembled in inject is fetched from this graph.
      this.graph = appDependencies;
      this.fragmentProvider = kf.c_2.b(kf.e_2.a(fragment));
      this.imageLoaderProvider = android.support.v4.media.a_2.c(owner, fragmentProvider);
  }

  /**
   * Read in inject, where it is passed through kf.c_2.a to produce the dagger.Lazy that UiHelpers
   * takes.
   */
  public vg.a_2<ImageLoaderHolder> imageLoaderProvider;
  public final AppDependencies graph;

  public final void inject(
      Object instance) {
      // Passing any other type throws ClassCastException before any field is set.
      WebQrFragment injectee = (WebQrFragment) instance;

      AnalyticsController analyticsController = graph.getAnalyticsController();
      w0_2.E(analyticsController);
      injectee.analyticsController = analyticsController;

      SessionStateHolder sessionStateHolder = graph.getSessionStateHolder();
      w0_2.E(sessionStateHolder);
      // A fresh SessionProfileRepository and Clock are built on every inject call rather than
      // shared.
      SessionProfileRepository sessionProfileRepository = new SessionProfileRepository(sessionStateHolder);
      SdkLibraryAccess serviceFactory = graph.getSdkLibraryAccess();
      w0_2.E(serviceFactory);
      // The products, user, account and event services each come from a separate
      // getSdkLibraryAccess fetch. A fifth fetch is handed to the view model as is.
      ProductsService productsService = ProductsServiceProvider.resolveFromSession(serviceFactory);
      SdkLibraryAccess serviceFactory2 = graph.getSdkLibraryAccess();
      w0_2.E(serviceFactory2);
      UserService userService = UserServiceProvider.resolveFromSession(serviceFactory2);
      // Despite its variable name, this holds the coroutine dispatchers, which become the fourth
      // argument of WebQrPollUseCase.
      AppCoroutineDispatchers cacheStore = graph.getAppCoroutineDispatchers();
      w0_2.E(cacheStore);
      Clock clock = new Clock();
      WebQrPollUseCase pollUseCase = new WebQrPollUseCase(sessionProfileRepository, productsService, userService, cacheStore, clock);
      SubtitleService configProvider = graph.getSubtitleService();
      w0_2.E(configProvider);
      Setup dispatchers = graph.getSetup();
      w0_2.E(dispatchers);
      // The variables go by the code's types: QrUrlUseCase receives the subtitle service and the
      // Setup object.
      QrUrlUseCase qrUrlUseCase = new QrUrlUseCase(configProvider, dispatchers);
      SdkLibraryAccess serviceFactory3 = graph.getSdkLibraryAccess();
      w0_2.E(serviceFactory3);
      AccountService watchHistoryService = AccountServiceProvider.resolveFromSession(serviceFactory3);
      SdkLibraryAccess serviceFactory4 = graph.getSdkLibraryAccess();
      w0_2.E(serviceFactory4);
      EventApi eventApi = WatchHistoryProvider.resolveWatchHistory(serviceFactory4);
      SdkLibraryAccess serviceFactory5 = graph.getSdkLibraryAccess();
      w0_2.E(serviceFactory5);
      ResourceStringProvider resourceStringProvider = graph.getResourceStringProvider();
      w0_2.E(resourceStringProvider);
      Setup dispatchers2 = graph.getSetup();
      w0_2.E(dispatchers2);
      // The view model receives its own Setup fetch, separate from the one given to QrUrlUseCase,
      // along with the account and event services resolved above.
      injectee.viewModel = new WebQrViewModel(pollUseCase, qrUrlUseCase, watchHistoryService, eventApi, serviceFactory5, resourceStringProvider, dispatchers2);

      // The UiHelpers block repeats the pattern of fetching a fresh value for each use.
      Setup dispatchers3 = graph.getSetup();
      w0_2.E(dispatchers3);
      AppInfoProvider appInfoProvider = l_2.c(graph);
      CoreApplication context = graph.getContext();
      w0_2.E(context);
      DeviceInfo deviceInfo = new DeviceInfo(context);
      CoreApplication context2 = graph.getContext();
      w0_2.E(context2);
      // A second DeviceInfo is built from a second context fetch. The first goes to UiHelpers
      // directly, and this one is wrapped by DeviceModelFlags.
      DeviceInfo deviceInfo2 = new DeviceInfo(context2);
      DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfo2);
      dagger.Lazy imageLoader = kf.c_2.a(imageLoaderProvider);
      ResourceStringProvider resourceStringProvider2 = graph.getResourceStringProvider();
      w0_2.E(resourceStringProvider2);
      ResourceStringProvider resourceStringProvider3 = graph.getResourceStringProvider();
      w0_2.E(resourceStringProvider3);
      DateFormatHelper dateFormatHelper = new DateFormatHelper(resourceStringProvider3);
      ResourceStringProvider resourceStringProvider4 = graph.getResourceStringProvider();
      w0_2.E(resourceStringProvider4);
      TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(resourceStringProvider4);
      AnalyticsController analyticsController2 = graph.getAnalyticsController();
      w0_2.E(analyticsController2);
      // The analytics controller is fetched twice here: one instance goes to UiHelpers directly,
      // the other into FeedCardTracker.
      AnalyticsController analyticsController3 = graph.getAnalyticsController();
      w0_2.E(analyticsController3);
      FeedCardTracker feedCardTracker = new FeedCardTracker(analyticsController3);
      AccessibilityFocusManager accessibilityFocusManager = ActionTypeUtils.provideFocusManager(graph);
      // Eleven arguments are passed by position. dateFormatHelper and timeLeftFormatter each wrap
      // their own ResourceStringProvider fetch, separate from the one passed directly.
      injectee.uiHelpers = new UiHelpers(dispatchers3, appInfoProvider, deviceInfo, deviceModelFlags, imageLoader, resourceStringProvider2, dateFormatHelper, timeLeftFormatter, analyticsController2, feedCardTracker, accessibilityFocusManager);
  }

}
