/*
 * Wires the dependencies of a TvProfileEditFragment from an AppDependencies component. The
 * constructor builds the long-lived pieces once: a SettingsViewModel fed by three providers that
 * read the component on demand, plus cached providers for the fragment, a DialogFactory-backed
 * activity and a navigator. inject() then reads the component again and fills the fragment's
 * fields with analytics, a view model factory, and error, UI and keyboard helpers, reusing the
 * providers made in the constructor. The constructor therefore has to run before inject(), and one
 * injector holds a single SettingsViewModel that every factory it creates wraps.
 */
package app.di13;

import androidx.fragment.app.c1_2;

import ui.activityhost.ActivityHolder;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.session.state.AppInfoProvider;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.MediaSessionProvider;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import core.CoreApplication;
import app.data.SdkLibraryAccess;
import app.context2.DeviceInfo;
import app.glide.generated.DeviceModelFlags;
import di.InstanceProvider;
import di.ProviderUtils;
import app.errormessage.ErrorMessageApi;
import javax.inject.Provider;
import app.model.Setup;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.factory5.AnalyticsTracker;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import utils.BundleUtils;
import app.di6.AppViewModelFactory;

public final class ScreenInjector {
    /**
     * Built once in the constructor; each inject() call wraps this same instance in a new lazy
     * view model factory.
     */
    public SettingsViewModel interactor;
    /**
     * inject() hands this to UiHelpers wrapped by ProviderUtils.lazy, rather than calling get() on
     * it itself.
     */
    public Provider<ImageLoaderHolder> navigatorProvider;
    /**
     * Backed by a cached DialogFactory; inject() calls get() on it twice, once for
     * DisplayErrorHelper and once for ActivityHolder.
     */
    public Provider<androidx.fragment.app.FragmentActivity> activityProvider;
    /**
     * Wraps the fragment given to the constructor; the navigator provider is built from this
     * field, so the field has to be set first.
     */
    public Provider<androidx.fragment.app.Fragment> fragmentManagerProvider;
    public final AppDependencies component;

    /**
     * The fragment passed here is the one wrapped into the providers, while inject() takes its
     * target separately, so the helpers stay tied to this fragment whatever target is injected.
     */
    public ScreenInjector(c1_2 activity, AppDependencies component, TvProfileEditFragment fragment) {
        this.component = component;
        // The SessionProvider, ClientProvider and MediaSessionProvider follow the
        // SettingsViewModel constructor's parameter order; the RepositoryProvider is reached only
        // through MediaSessionProvider.
        SessionProvider sessionProvider = new SessionProvider(component);
        ClientProvider clientProvider = new ClientProvider(component);
        RepositoryProvider repositoryProvider = new RepositoryProvider(component);
        MediaSessionProvider mediaSessionProvider = new MediaSessionProvider(repositoryProvider);
        this.interactor = new SettingsViewModel(sessionProvider, clientProvider, mediaSessionProvider);
        Provider fragmentManager = ProviderUtils.cached(InstanceProvider.of(fragment));
        fragmentManagerProvider = fragmentManager;
        // DialogFactory is given the fragment provider rather than the fragment itself, and its
        // result is cached the same way as the fragment.
        Provider profileEditActivity = ProviderUtils.cached(new DialogFactory(activity, fragmentManager));
        activityProvider = profileEditActivity;
        // Reads fragmentManagerProvider, so the assignment two lines above has to stay before this
        // call.
        Provider imageLoaderHolder = android.support.v4.media.a_2.c(activity, fragmentManagerProvider);
        navigatorProvider = imageLoaderHolder;
    }

    /**
     * Returns a new DeviceInfo on every call, built from the component's context after it passes
     * BundleUtils.checkNotNull; inject() calls this three times and gets three separate instances.
     */
    public final DeviceInfo createScope() {
        CoreApplication context = this.component.getContext();
        BundleUtils.checkNotNull(context);
        return new DeviceInfo(context);
    }

    public final void inject(Object target) {
        // The cast throws ClassCastException for any target that is not a TvProfileEditFragment.
        TvProfileEditFragment instance = (TvProfileEditFragment) target;
        AnalyticsController mediaSource = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource);
        instance.analyticsController = mediaSource;
        // ProviderUtils.lazy receives the interactor built in the constructor, so each factory
        // created here wraps that same SettingsViewModel.
        instance.viewModelFactory = new AppViewModelFactory<>(ProviderUtils.lazy(this.interactor));
        AnalyticsTracker drmService = this.component.getAnalyticsTracker();
        BundleUtils.checkNotNull(drmService);
        CatalogControllerProvider.resolveCatalogController(drmService);
        androidx.fragment.app.FragmentActivity fragmentActivity2 = activityProvider.get();
        NavigationController exoPlayerRouteNavigatorFactory = LocaleProvider.provideNavigationController(this.component);
        ErrorMessageApi factory = androidx.fragment.app.o_2.b(this.component);
        // DisplayErrorHelper takes the activity, the navigation controller, the error message API
        // and a fresh DeviceInfo, in that parameter order.
        DeviceInfo provideDeviceInfo = createScope();
        DisplayErrorHelper displayErrorHelper = new DisplayErrorHelper(fragmentActivity2, exoPlayerRouteNavigatorFactory, factory, provideDeviceInfo);
        instance.displayErrorHelper = displayErrorHelper;
        Setup playerServiceApi = this.component.getSetup();
        BundleUtils.checkNotNull(playerServiceApi);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.component);
        // Two more DeviceInfo objects: one goes straight to UiHelpers and the other is wrapped in
        // DeviceModelFlags.
        DeviceInfo provideDeviceInfo2 = createScope();
        DeviceInfo deviceInfo = createScope();
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfo);
        dagger.Lazy lazyNavigator = ProviderUtils.lazy(this.navigatorProvider);
        // getResourceStringProvider and getAnalyticsController are each read several times below. Every read is
        // null-checked on its own.
        ResourceStringProvider accountClient = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(accountClient);
        ResourceStringProvider dateResources = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(dateResources);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateResources);
        ResourceStringProvider timeResources = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(timeResources);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeResources);
        AnalyticsController analyticsController = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        AnalyticsController analyticsController2 = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController2);
        FeedCardTracker cardTrackingService = new FeedCardTracker(analyticsController2);
        AccessibilityFocusManager accessibilityFocusManager = ActionTypeUtils.provideFocusManager(this.component);
        // The eleven arguments are positional, so their order here has to follow the UiHelpers
        // constructor exactly.
        UiHelpers uiHelpers = new UiHelpers(playerServiceApi, appInfoProvider, provideDeviceInfo2, deviceModelFlags, lazyNavigator, accountClient, dateFormatHelper, timeLeftFormatter, analyticsController, cardTrackingService, accessibilityFocusManager);
        instance.uiHelpers = uiHelpers;
        androidx.fragment.app.FragmentActivity fragmentActivity = activityProvider.get();
        // The keyboard controller wraps the activity from a second get() on activityProvider, the
        // same provider that fed DisplayErrorHelper.
        ActivityHolder activityHolder = new ActivityHolder(fragmentActivity);
        instance.keyboardController = activityHolder;
    }

    /**
     * Reads component.getResourceStringProvider() on every get(), with no caching. It throws if the value is
     * null.
     */
    public static final class ClientProvider implements Provider {
        public final AppDependencies component;

        public ClientProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ResourceStringProvider analytics = component.getResourceStringProvider();
            BundleUtils.checkNotNull(analytics);
            return analytics;
        }
    }

    /**
     * Reads component.getSdkLibraryAccess() on every get(), with no caching. It throws if the value is
     * null.
     */
    public static final class RepositoryProvider implements Provider {
        public final AppDependencies component;

        public RepositoryProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            SdkLibraryAccess cacheStore = component.getSdkLibraryAccess();
            BundleUtils.checkNotNull(cacheStore);
            return cacheStore;
        }
    }

    /**
     * Reads component.getAnalyticsController() on every get(), with no caching. It throws if the value is
     * null.
     */
    public static final class SessionProvider implements Provider {
        public final AppDependencies component;

        public SessionProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AnalyticsController mediaSource = component.getAnalyticsController();
            BundleUtils.checkNotNull(mediaSource);
            return mediaSource;
        }
    }
}
