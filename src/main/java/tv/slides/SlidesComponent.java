package tv.slides;

import androidx.fragment.app.c1_2;
import com.google.android.exoplayer2.ui.l_2;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.config5.AppDependencies;
import app.config5.SmartNotificationsControllerProvider;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.coroutines.AppCoroutineDispatchers;
import app.di.chained.ChainedFactory;
import app.di.chained.PairFactory;
import app.di6.AppViewModelFactory;
import app.factory5.AnalyticsTracker;
import app.glide.generated.DeviceModelFlags;
import app.model.Setup;
import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import core.CoreApplication;
import di.InstanceProvider;
import di.ProviderUtils;
import javax.inject.Provider;
import subtitles.SubtitleService;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import util.BundleUtils;

/**
 * Wires the TV SlidesFragment from AppDependencies. The view model factory and the image loader
 * holder are built once in the constructor; inject fills the fragment's fields.
 */
public final class SlidesComponent {
   public final AppDependencies dependencies;
   public ChainedFactory viewModelProvider;
   public Provider<ImageLoaderHolder> imageLoaderProvider;

   public SlidesComponent(c1_2 host, AppDependencies dependencies, SlidesFragment fragment) {
      this.dependencies = dependencies;
      // Each view model gets its own use case, built from the subtitle service (which loads the
      // slides) and the dispatchers.
      PairFactory useCaseFactory = new PairFactory(new SubtitleServiceProvider(dependencies), new DispatchersProvider(dependencies));
      SmartNotificationsControllerProvider notificationsProvider = new SmartNotificationsControllerProvider(new ControllerRegisterProvider(dependencies));
      this.viewModelProvider = new ChainedFactory(useCaseFactory, notificationsProvider);
      this.imageLoaderProvider = ProviderUtils.singletonOf(new ImageLoaderHolderFactory(host, InstanceProvider.of(fragment)));
   }

   /**
    * instance must be a SlidesFragment; any other type throws ClassCastException.
    */
   public final void inject(Object instance) {
      SlidesFragment fragment = (SlidesFragment) instance;
      fragment.navigationController = LocaleProvider.provideNavigationController(this.dependencies);
      AnalyticsController analyticsController = this.dependencies.getMediaSource();
      BundleUtils.checkNotNull(analyticsController);
      fragment.analyticsController = analyticsController;
      fragment.viewModelFactory = new AppViewModelFactory<>(ProviderUtils.toProvider(this.viewModelProvider));
      Setup setup = this.dependencies.getPlaybackService();
      BundleUtils.checkNotNull(setup);
      AppInfoProvider appInfoProvider = l_2.c(this.dependencies);
      CoreApplication context = this.dependencies.getContext();
      BundleUtils.checkNotNull(context);
      DeviceInfo deviceInfo = new DeviceInfo(context);
      DeviceModelFlags deviceModelFlags = new DeviceModelFlags(new DeviceInfo(context));
      ResourceStringProvider strings = this.dependencies.getAnalytics();
      BundleUtils.checkNotNull(strings);
      DateFormatHelper dateFormatHelper = new DateFormatHelper(strings);
      TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(strings);
      FeedCardTracker feedCardTracker = new FeedCardTracker(analyticsController);
      AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(this.dependencies);
      fragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, ProviderUtils.toProvider(this.imageLoaderProvider), strings, dateFormatHelper, timeLeftFormatter, analyticsController, feedCardTracker, focusManager);
   }

   /** The subtitle service of the dependencies, read on every get(). */
   public static final class SubtitleServiceProvider implements Provider<SubtitleService> {
      public final AppDependencies dependencies;

      public SubtitleServiceProvider(AppDependencies dependencies) {
         this.dependencies = dependencies;
      }

      @Override
      public final SubtitleService get() {
         SubtitleService subtitleService = this.dependencies.getSubtitleService();
         BundleUtils.checkNotNull(subtitleService);
         return subtitleService;
      }
   }

   /** The dispatchers of the dependencies (getLicenseService), read on every get(). */
   public static final class DispatchersProvider implements Provider<AppCoroutineDispatchers> {
      public final AppDependencies dependencies;

      public DispatchersProvider(AppDependencies dependencies) {
         this.dependencies = dependencies;
      }

      @Override
      public final AppCoroutineDispatchers get() {
         AppCoroutineDispatchers dispatchers = this.dependencies.getLicenseService();
         BundleUtils.checkNotNull(dispatchers);
         return dispatchers;
      }
   }

   /** The controller register of the dependencies (getDrmService), read on every get(). */
   public static final class ControllerRegisterProvider implements Provider<AnalyticsTracker> {
      public final AppDependencies dependencies;

      public ControllerRegisterProvider(AppDependencies dependencies) {
         this.dependencies = dependencies;
      }

      @Override
      public final AnalyticsTracker get() {
         AnalyticsTracker controllerRegister = this.dependencies.getDrmService();
         BundleUtils.checkNotNull(controllerRegister);
         return controllerRegister;
      }
   }
}
