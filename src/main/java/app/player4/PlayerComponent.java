package app.player4;

import androidx.fragment.app.c1_2;

import com.google.android.exoplayer2.ui.l_2;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.SmartNotificationsControllerProvider;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import core.CoreApplication;
import app.glide.generated.DeviceModelFlags;
import di.InstanceProvider;
import di.ProviderUtils;
import javax.inject.Provider;
import app.model.Setup;
import di.profile.ProfileFactory;
import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import app.session.state.AppInfoProvider;
import app.factory5.AnalyticsTracker;
import util.BundleUtils;
import app.di6.AppViewModelFactory;

/**
 * Wires NotificationOverlayFragment from AppDependencies. Providers are built once in the
 * constructor, and injectMembers fills the fragment's fields.
 */
public final class PlayerComponent {
   public final AppDependencies router;
   public ProfileFactory bridge;
   public Provider<ImageLoaderHolder> fragmentProvider;

   public PlayerComponent(c1_2 host, AppDependencies dependencies, NotificationOverlayFragment fragment) {
      this.router = dependencies;
      // RouterProvider asks the router on each get(). The catalog controller and Firebase
      // interactor therefore see the current tracker, not one captured here.
      PlayerComponent.RouterProvider trackerProvider = new PlayerComponent.RouterProvider(dependencies);
      CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(trackerProvider);
      SmartNotificationsControllerProvider firebaseInteractor = new SmartNotificationsControllerProvider(trackerProvider);
      this.bridge = new ProfileFactory(catalogControllerProvider, firebaseInteractor);
      InstanceProvider fragmentInstance = InstanceProvider.of(fragment);
      // ImageLoaderHolderFactory is bound to this fragment instance through InstanceProvider. Build one
      // component per fragment, or the banner host points at the wrong fragment.
      this.fragmentProvider = ProviderUtils.singletonOf(new ImageLoaderHolderFactory(host, fragmentInstance));
   }

   /**
    * instance must be a NotificationOverlayFragment; any other type throws ClassCastException at
    * the cast. Every value fetched from the router passes a checkNotNull guard before use.
    */
   public final void injectMembers(Object instance) {
      NotificationOverlayFragment fragment = (NotificationOverlayFragment) instance;
      fragment.navigationController = LocaleProvider.provideNavigator(this.router);
      AnalyticsController analyticsController = this.router.getAnalyticsController();
      BundleUtils.checkNotNull(analyticsController);
      fragment.analyticsController = analyticsController;
      // The view model factory gets the bridge through a Lazy, so ProfileFactory is only requested
      // when a view model is created.
      dagger.Lazy viewModelProvider = ProviderUtils.toProvider(this.bridge);
      fragment.viewModelFactory = new AppViewModelFactory<>(viewModelProvider);
      Setup setup = this.router.getSetup();
      BundleUtils.checkNotNull(setup);
      AppInfoProvider appInfoProvider = l_2.c(this.router);
      CoreApplication context = this.router.getContext();
      BundleUtils.checkNotNull(context);
      // Two separate DeviceInfo objects are built from two context lookups. One goes to UiHelpers
      // directly and the other only feeds DeviceModelFlags.
      DeviceInfo deviceInfo = new DeviceInfo(context);
      CoreApplication flagsContext = this.router.getContext();
      BundleUtils.checkNotNull(flagsContext);
      DeviceInfo flagsDeviceInfo = new DeviceInfo(flagsContext);
      DeviceModelFlags deviceModelFlags = new DeviceModelFlags(flagsDeviceInfo);
      // The banner host is handed over as a Lazy, so ImageLoaderHolderFactory is not resolved until
      // UiHelpers first uses it.
      dagger.Lazy bannerHost = ProviderUtils.toProvider(this.fragmentProvider);
      ResourceStringProvider strings = this.router.getResourceStringProvider();
      BundleUtils.checkNotNull(strings);
      ResourceStringProvider dateStrings = this.router.getResourceStringProvider();
      BundleUtils.checkNotNull(dateStrings);
      // The date and time formatters each take their own getResourceStringProvider() lookup, separate from the
      // strings passed to UiHelpers.
      DateFormatHelper dateFormatHelper = new DateFormatHelper(dateStrings);
      ResourceStringProvider timeStrings = this.router.getResourceStringProvider();
      BundleUtils.checkNotNull(timeStrings);
      TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeStrings);
      AnalyticsController uiAnalytics = this.router.getAnalyticsController();
      BundleUtils.checkNotNull(uiAnalytics);
      AnalyticsController trackerAnalytics = this.router.getAnalyticsController();
      BundleUtils.checkNotNull(trackerAnalytics);
      // FeedCardTracker uses its own getAnalyticsController() lookup, separate from uiAnalytics and the
      // fragment's analyticsController.
      FeedCardTracker feedCardTracker = new FeedCardTracker(trackerAnalytics);
      AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(this.router);
      fragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, bannerHost, strings, dateFormatHelper, timeLeftFormatter, uiAnalytics, feedCardTracker, focusManager);
   }

   /**
    * Supplies the AnalyticsTracker from getAnalyticsTracker(), read from the router on every get() and
    * passed through checkNotNull.
    */
   public static final class RouterProvider implements Provider {
      public final AppDependencies router;

      public RouterProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         AnalyticsTracker tracker = this.router.getAnalyticsTracker();
         BundleUtils.checkNotNull(tracker);
         return tracker;
      }
   }
}
