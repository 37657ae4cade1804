/*
 * Wires the dependencies of the TV search fragment by hand. The constructor builds a provider
 * graph once from the host, and the fragment manager and fragment feed only the view model
 * provider chain. inject later reads the host again to fill three fields on a fragment, wrapping
 * viewModelProvider and presenter as lazy handles. Each nested provider keeps the host; on every
 * get it calls one host getter and passes the result through BundleUtils.checkNotNull, so a
 * provider yields whatever the host holds at call time.
 */
package app.tv.search;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;

import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.F20ControllerProvider;
import app.config5.SessionQueryProvider;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.di.ScreenFactory;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.factory.QuadProviderFactory;
import app.factory.TripleProviderFactory;
import app.glide.generated.DeviceModelFlags;
import app.model.Setup;
import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.ui.ImageLoaderHolder;
import app.di6.AppViewModelFactory;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import core.CoreApplication;
import player.settings.ViewBinder;
import provider.ProviderFactory;
import unnamed.ActionTypeUtils;
import util.BundleUtils;

public final class SearchFragmentComponent {

  /**
   * Read by every nested provider and again directly by inject.
   */
  public final AppDependencies host;
  /**
   * Wraps a FragmentProvider built around the fragment given to the constructor.
   */
  public vg.a_2<Fragment> fragmentProvider;
  /**
   * Built from the fragment manager and fragmentProvider, and given lazily to UiHelpers in inject.
   */
  public vg.a_2<ImageLoaderHolder> viewModelProvider;
  /**
   * Root of the provider graph; inject wraps it lazily for the fragment's AppViewModelFactory.
   */
  public ScreenFactory presenter;


  public SearchFragmentComponent(ViewBinder contextHolder, c1_2 fragmentManager, AppDependencies host, TvSearchFragment fragment) {
      
    this.host = host;
    kf.e_2 fragmentInstance = kf.e_2.a(fragment);
      
    this.fragmentProvider = kf.c_2.b(new FragmentProvider(contextHolder, fragmentInstance));
      
    // Has to come after fragmentProvider is assigned, because this call reads that field.
    this.viewModelProvider = android.support.v4.media.a_2.c(fragmentManager, fragmentProvider);
      
    // Providers that read their dependency from the host on every call.
    FeatureProvider featureProvider = new FeatureProvider(host);
      
    // Both controller providers share one FeatureProvider, so each get reads host.getAnalyticsTracker()
    // again rather than a value fixed here.
    CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(featureProvider);

    // This single instance goes to both ServiceProviderFactory and ViewModelFactory.
    F20ControllerProvider f20ControllerProvider = new F20ControllerProvider(featureProvider);
      
    SearchBarProvider searchBarProvider = new SearchBarProvider(host);

    ThemeProvider themeProvider = new ThemeProvider(host);
      
    // themeProvider is shared by HandleProvider, TripleProviderFactory and ScreenFactory, and all
    // of them see host.getSessionStateHolder() through it.
    HandleProvider handleProvider = new HandleProvider(themeProvider);
      
    // Combines the F20 controller provider, the config API provider and handleProvider.
    ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(f20ControllerProvider, searchBarProvider, handleProvider);

    // Feeds only ScreenFactory, where it supplies host.getAnalyticsController().
    RowsProvider rowsProvider = new RowsProvider(host);

    AnalyticsProvider analyticsProvider = new AnalyticsProvider(host);

    SettingsProvider settingsProvider = new SettingsProvider(host);
      
    SessionQueryProvider sessionQueryProvider = new SessionQueryProvider(settingsProvider);
      
    // TripleProviderFactory sees user preferences, the session state holder and the SDK-backed
    // session query, in that order.
    TripleProviderFactory tripleProviderFactory = new TripleProviderFactory(analyticsProvider, themeProvider, sessionQueryProvider);

    // ServiceProviderFactory reaches ScreenFactory twice: directly, and wrapped in this
    // ProviderFactory.
    ProviderFactory providerFactory = new ProviderFactory(serviceProviderFactory);
      
    ProfileProvider profileProvider = new ProfileProvider(host);
      
    // Shared by ContextBoundFactory and ContextProviderFactory, so both see the same context
    // source.
    ActivityContextProvider activityContextProvider = new ActivityContextProvider(host);
      
    ContextProvider contextProvider = new ContextProvider(host);
      
    // Argument order matters here. The first provider yields host.getContext() and the second
    // yields host.getResourceStringProvider(), whatever their names suggest.
    ContextBoundFactory contextBoundFactory = new ContextBoundFactory(activityContextProvider, contextProvider);
      
    // Its result reaches ScreenFactory only by way of QuadProviderFactory.
    ViewModelFactory viewModelFactory = new ViewModelFactory(contextBoundFactory, f20ControllerProvider);
      
    SessionProvider sessionProvider = new SessionProvider(host);
      
    // handleProvider is shared with ServiceProviderFactory; sessionProvider supplies the coroutine
    // dispatchers.
    QuadProviderFactory quadProviderFactory = new QuadProviderFactory(profileProvider, handleProvider, viewModelFactory, sessionProvider);
      
    // Built from the context provider alone and handed to ScreenFactory as its seventh argument.
    ContextProviderFactory contextProviderFactory = new ContextProviderFactory(activityContextProvider);
      
    // ScreenFactory takes nine values by position, so the order here decides which provider fills
    // each slot.
    this.presenter = new ScreenFactory(catalogControllerProvider, serviceProviderFactory, rowsProvider, tripleProviderFactory, providerFactory, quadProviderFactory, contextProviderFactory, themeProvider, contextProvider);
  }

  /**
   * Fills analyticsController, uiHelpers and viewModelFactory on the fragment; target must be a
   * TvSearchFragment or the cast throws ClassCastException.
   */
  public final void inject(Object target) {
      
    TvSearchFragment fragment = (TvSearchFragment)target;
      
    // The first of three separate getAnalyticsController calls; this one is assigned to the
    // fragment directly.
    AnalyticsController analyticsController = this.host.getAnalyticsController();
      
    BundleUtils.checkNotNull(analyticsController);
      
    fragment.analyticsController = analyticsController;
      
    // Setup is checked here but used only at the end, as the first UiHelpers argument.
    Setup setup = this.host.getSetup();
      
    BundleUtils.checkNotNull(setup);
      
    // Comes from a helper given the whole host rather than from a host getter.
    AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.host);
      
    CoreApplication context = this.host.getContext();
      
    BundleUtils.checkNotNull(context);
      
    // Two DeviceInfo objects come from two context fetches; this one goes straight to UiHelpers,
    // and the other goes only into DeviceModelFlags.
    DeviceInfo deviceInfo = new DeviceInfo(context);
      
    CoreApplication flagsContext = this.host.getContext();
      
    BundleUtils.checkNotNull(flagsContext);
      
    DeviceInfo flagsDeviceInfo = new DeviceInfo(flagsContext);
      
    DeviceModelFlags deviceModelFlags = new DeviceModelFlags(flagsDeviceInfo);
      
    // UiHelpers receives the image loader provider wrapped as a dagger.Lazy instead of an
    // instance.
    dagger.Lazy lazyImageLoader = kf.c_2.a(this.viewModelProvider);
      
    // getResourceStringProvider is fetched and null-checked separately for the raw strings, DateFormatHelper
    // and TimeLeftFormatter.
    ResourceStringProvider resourceStrings = this.host.getResourceStringProvider();
      
    BundleUtils.checkNotNull(resourceStrings);
      
    ResourceStringProvider dateStrings = this.host.getResourceStringProvider();
      
    BundleUtils.checkNotNull(dateStrings);
      
    DateFormatHelper dateFormatHelper = new DateFormatHelper(dateStrings);
      
    ResourceStringProvider timeStrings = this.host.getResourceStringProvider();
      
    BundleUtils.checkNotNull(timeStrings);
      
    TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeStrings);
      
    // UiHelpers and FeedCardTracker each get their own getAnalyticsController result, and each result is
    // checked on its own.
    AnalyticsController uiAnalyticsController = this.host.getAnalyticsController();
      
    BundleUtils.checkNotNull(uiAnalyticsController);
      
    AnalyticsController trackerAnalyticsController = this.host.getAnalyticsController();
      
    BundleUtils.checkNotNull(trackerAnalyticsController);
      
    FeedCardTracker feedCardTracker = new FeedCardTracker(trackerAnalyticsController);
      
    AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(this.host);
      
    // Eleven positional arguments; their order must match the UiHelpers constructor.
    fragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, lazyImageLoader, resourceStrings, dateFormatHelper, timeLeftFormatter, uiAnalyticsController, feedCardTracker, focusManager);
      
    // The constructor's ScreenFactory reaches the fragment only through this Lazy wrapper.
    dagger.Lazy lazyScreenFactory = kf.c_2.a(this.presenter);
      
    // Each inject call builds new UiHelpers and AppViewModelFactory objects and overwrites the
    // fragment's fields.
    fragment.viewModelFactory = new AppViewModelFactory<>(lazyScreenFactory);
  }

  /**
   * Yields host.getContext(), the same getter inject uses for DeviceInfo.
   */
  public static final class ActivityContextProvider implements vg.a_2 {

    public final AppDependencies host;

    public ActivityContextProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        Object value = this.host.getContext();
        BundleUtils.checkNotNull(value);
        return value;
    }
}

  /**
   * Yields host.getUserPreferences(); TripleProviderFactory is its only user.
   */
  public static final class AnalyticsProvider implements vg.a_2 {

    public final AppDependencies host;

    public AnalyticsProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        Object value = this.host.getUserPreferences();
        BundleUtils.checkNotNull(value);
        return value;
    }
}

  /**
   * Used twice: as the second ContextBoundFactory argument and as the last ScreenFactory argument.
   */
  public static final class ContextProvider implements vg.a_2 {

    public final AppDependencies host;

    public ContextProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        // Despite the class name, this yields host.getResourceStringProvider(), the same getter inject uses for
        // its string resources.
        Object value = this.host.getResourceStringProvider();
        BundleUtils.checkNotNull(value);
        return value;
    }
}

  public static final class FeatureProvider implements vg.a_2 {

    public final AppDependencies host;

    public FeatureProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        Object value = this.host.getAnalyticsTracker();
        BundleUtils.checkNotNull(value);
        return value;
    }
}

  /**
   * Yields host.getAiService() as the first QuadProviderFactory argument.
   */
  public static final class ProfileProvider implements vg.a_2 {

    public final AppDependencies host;

    public ProfileProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        Object value = this.host.getAiService();
        BundleUtils.checkNotNull(value);
        return value;
    }
}

  /**
   * Yields host.getAnalyticsController(), a getter that inject also calls three times on its own.
   */
  public static final class RowsProvider implements vg.a_2 {

    public final AppDependencies host;

    public RowsProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        Object value = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(value);
        return value;
    }
}

  /**
   * Yields host.getConfigApi(), passed to ServiceProviderFactory as its second argument.
   */
  public static final class SearchBarProvider implements vg.a_2 {

    public final AppDependencies host;

    public SearchBarProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        Object value = this.host.getConfigApi();
        BundleUtils.checkNotNull(value);
        return value;
    }
}

  /**
   * Yields host.getAppCoroutineDispatchers() as the last QuadProviderFactory argument.
   */
  public static final class SessionProvider implements vg.a_2 {

    public final AppDependencies host;

    public SessionProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        Object value = this.host.getAppCoroutineDispatchers();
        BundleUtils.checkNotNull(value);
        return value;
    }
}

  /**
   * Yields host.getSdkLibraryAccess(), consumed only through SessionQueryProvider.
   */
  public static final class SettingsProvider implements vg.a_2 {

    public final AppDependencies host;

    public SettingsProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        Object value = this.host.getSdkLibraryAccess();
        BundleUtils.checkNotNull(value);
        return value;
    }
}

  public static final class ThemeProvider implements vg.a_2 {

    public final AppDependencies host;

    public ThemeProvider(AppDependencies host) {
        super();
        this.host = host;
    }

    @Override
    public final Object get() {
        Object value = this.host.getSessionStateHolder();
        BundleUtils.checkNotNull(value);
        return value;
    }
}
}
