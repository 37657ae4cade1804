/*
 * Wires a ProfilesManagementFragment from an AppDependencies component. The constructor builds a
 * ContentMapper from ten providers, several of which are shared by more than one consumer, and
 * sets up cached fragment, activity and navigator providers the same way ScreenInjector does.
 * inject() then sets the fragment's analytics controller, view model factory, device info, error
 * helper, snackbar controller and UI helpers, pulling fresh values from the component and fresh
 * DeviceInfo objects from createScope(). Each nested provider holds the component and reads one
 * getter on every get(), so sharing a provider object shares the lookup, not a cached value.
 */
package app.di13;

import android.os.Build;

import androidx.fragment.app.c1_2;

import java.util.Locale;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.session.state.AppInfoProvider;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.MediaSessionProvider;
import app.config5.WatchHistoryProvider;
import app.content5.CoreServiceFactory;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import core.CoreApplication;
import app.data.SdkLibraryAccess;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.glide.generated.ConfigFactory;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.ResourcesProvider;
import di.InstanceProvider;
import di.ProviderUtils;
import app.errormessage.ErrorMessageApi;
import app.factories.HandleProvider;
import javax.inject.Provider;
import runtime.Intrinsics;
import app.model.Setup;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.profile2.CompositeSessionProvider;
import app.profile2.StateProviderFactory;
import app.restring.ResourceStringProvider;
import session.SessionStateHolder;
import app.snackbar.SnackbarController;
import app.factory5.AnalyticsTracker;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import utils.BundleUtils;
import app.di6.AppViewModelFactory;

public final class SettingsInjector {
    public Provider<ImageLoaderHolder> navigatorProvider;
    public Provider<androidx.fragment.app.FragmentActivity> activityProvider;
    public Provider<androidx.fragment.app.Fragment> fragmentManagerProvider;
    /**
     * Built once in the constructor; each inject() call wraps this same ContentMapper in a new
     * AppViewModelFactory.
     */
    public ContentMapper presenter;
    public final AppDependencies component;

    /**
     * Only the fragment given here is wrapped into fragmentManagerProvider; inject() takes its
     * target separately.
     */
    public SettingsInjector(c1_2 activity, AppDependencies component, ProfilesManagementFragment fragment) {
        this.component = component;
        // AccountProvider feeds only CatalogControllerProvider, which goes to ContentMapper as its
        // first argument.
        AccountProvider accountProvider = new AccountProvider(component);
        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(accountProvider);
        // clientProvider reaches ContentMapper directly, and sessionProvider goes both to
        // ContentMapper and to CompositeSessionProvider.
        ClientProvider clientProvider = new ClientProvider(component);
        SessionProvider sessionProvider = new SessionProvider(component);
        // configProvider is shared by HandleProvider, CompositeSessionProvider and ContentMapper,
        // and handleProvider is in turn shared by StateProviderFactory and ContentMapper.
        ConfigProvider configProvider = new ConfigProvider(component);
        HandleProvider handleProvider = new HandleProvider(configProvider);
        StateProviderFactory stateProviderFactory = new StateProviderFactory(handleProvider);
        // repositoryProvider backs both MediaSessionProvider and WatchHistoryProvider;
        // mediaSessionProvider then goes to CompositeSessionProvider and to ContentMapper.
        RepositoryProvider repositoryProvider = new RepositoryProvider(component);
        MediaSessionProvider mediaSessionProvider = new MediaSessionProvider(repositoryProvider);
        CompositeSessionProvider compositeSessionProvider = new CompositeSessionProvider(mediaSessionProvider, sessionProvider, configProvider);
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(repositoryProvider);
        // The context chain runs from ContextProvider to ContextProviderFactory to ConfigFactory,
        // and CoreServiceFactory combines that with PlayerProvider to form the last ContentMapper
        // argument.
        ContextProvider contextProvider = new ContextProvider(component);
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(contextProvider);
        ConfigFactory configFactory = new ConfigFactory(contextProviderFactory);
        PlayerProvider playerProvider = new PlayerProvider(component);
        CoreServiceFactory coreServiceFactory = new CoreServiceFactory(configFactory, playerProvider);
        // The arguments are positional and have to follow the ContentMapper constructor's order.
        this.presenter = new ContentMapper(catalogControllerProvider, clientProvider, sessionProvider, stateProviderFactory, compositeSessionProvider, mediaSessionProvider, watchHistoryProvider, configProvider, handleProvider, coreServiceFactory);
        // fragmentManagerProvider is assigned before the navigator call below because that call
        // reads the field.
        Provider fragmentManager = ProviderUtils.cached(InstanceProvider.of(fragment));
        fragmentManagerProvider = fragmentManager;
        Provider profileEditActivity = ProviderUtils.cached(new DialogFactory(activity, fragmentManager));
        activityProvider = profileEditActivity;
        Provider imageLoaderHolder = android.support.v4.media.a_2.c(activity, fragmentManagerProvider);
        navigatorProvider = imageLoaderHolder;
    }


    public final void inject(Object target) {
        // The cast throws ClassCastException for any target that is not a
        // ProfilesManagementFragment.
        ProfilesManagementFragment instance = (ProfilesManagementFragment) target;

        AnalyticsController mediaSource = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource);
        instance.analyticsController = mediaSource;
        instance.viewModelFactory = new AppViewModelFactory<>(ProviderUtils.lazy(this.presenter));
        // The context, the resources provider and the analytics tracker each go through a null
        // check here, so a missing one stops injection after analyticsController and
        // viewModelFactory are already set but before any later field is.
        BundleUtils.checkNotNull(this.component.getContext());
        ResourcesProvider localeConfig = this.component.getResourcesProvider();
        BundleUtils.checkNotNull(localeConfig);
        localeConfig.getResources();
        AnalyticsTracker drmService = this.component.getAnalyticsTracker();
        BundleUtils.checkNotNull(drmService);
        CatalogControllerProvider.resolveCatalogController(drmService);
        // The fragment's deviceInfo is its own DeviceInfo, separate from the ones that
        // DisplayErrorHelper and UiHelpers get.
        instance.deviceInfo = createScope();
        // activityProvider is read twice in inject(): here for DisplayErrorHelper, and later for
        // the activity that gets null-checked.
        androidx.fragment.app.FragmentActivity fragmentActivity2 = activityProvider.get();
        NavigationController exoPlayerRouteNavigatorFactory = LocaleProvider.provideNavigationController(this.component);
        ErrorMessageApi factory = androidx.fragment.app.o_2.b(this.component);
        DeviceInfo provideDeviceInfo = createScope();
        DisplayErrorHelper displayErrorHelper = new DisplayErrorHelper(fragmentActivity2, exoPlayerRouteNavigatorFactory, factory, provideDeviceInfo);
        instance.displayErrorHelper = displayErrorHelper;
        // A new SnackbarController is made on every inject() call.
        instance.snackbarController = new SnackbarController();

        DeviceInfo deviceInfo = createScope();
        // Lowercasing uses the default locale, so the result depends on it; under a Turkish
        // locale, for example, "BOX I" becomes "box ı" with a dotless i.
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String device = model.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(device, "this as java.lang.String).toLowerCase(locale)");
        // The results of these model checks are not used
        if (!Intrinsics.areEqual(device, "get box")) {
            Intrinsics.areEqual(model, "Telia box");
        }
        Intrinsics.areEqual(model, "Altibox TV");
        Intrinsics.areEqual(model, "Q22_pub_alt");
        if (!Intrinsics.areEqual(model, "S70CDS")) {
            Intrinsics.areEqual(model, "Allente 1");
        }
        Intrinsics.areEqual(model, "Telia box");
        // Each Setup read gets its own BundleUtils.checkNotNull, so a null Setup stops injection
        // before uiHelpers is assigned.
        Setup playerServiceApi = this.component.getSetup();
        BundleUtils.checkNotNull(playerServiceApi);
        boolean isShield = deviceInfo.isTv() || deviceInfo.isAutomotive();
        playerServiceApi.isMygame();
        // From here the model and Setup reads run once more, with a fresh DeviceInfo and a fresh
        // Setup; the activity taken on this line is null-checked further down under the name
        // "activity".
        androidx.fragment.app.FragmentActivity it = activityProvider.get();
        DeviceInfo deviceInfo2 = createScope();
        String model2 = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model2, "MODEL");
        Locale locale2 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
        String device2 = model2.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(device2, "this as java.lang.String).toLowerCase(locale)");
        if (!Intrinsics.areEqual(device2, "get box")) {
            Intrinsics.areEqual(model2, "Telia box");
        }
        Intrinsics.areEqual(model2, "Altibox TV");
        Intrinsics.areEqual(model2, "Q22_pub_alt");
        if (!Intrinsics.areEqual(model2, "S70CDS")) {
            Intrinsics.areEqual(model2, "Allente 1");
        }
        Intrinsics.areEqual(model2, "Telia box");
        Setup playerServiceApi2 = this.component.getSetup();
        BundleUtils.checkNotNull(playerServiceApi2);
        boolean isShield2 = deviceInfo2.isTv() || deviceInfo2.isAutomotive();
        playerServiceApi2.isMygame();
        Intrinsics.checkNotNullParameter(it, "activity");
        // UiHelpers receives this third Setup read, which is checked on its own like the earlier
        // two.
        Setup playerServiceApi3 = this.component.getSetup();
        BundleUtils.checkNotNull(playerServiceApi3);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.component);
        // As in ScreenInjector, UiHelpers gets one fresh DeviceInfo directly and another inside
        // DeviceModelFlags.
        DeviceInfo provideDeviceInfo3 = createScope();
        DeviceInfo deviceInfo3 = createScope();
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfo3);
        // The navigator provider from the constructor reaches UiHelpers through ProviderUtils.lazy
        // instead of a direct get().
        dagger.Lazy lazyNavigator = ProviderUtils.lazy(this.navigatorProvider);
        // Each of the three ResourceStringProvider reads is null-checked separately: the first
        // goes to UiHelpers directly, and the other two go into DateFormatHelper and
        // TimeLeftFormatter.
        ResourceStringProvider accountClient = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(accountClient);
        ResourceStringProvider dateResources = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(dateResources);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateResources);
        ResourceStringProvider timeResources = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(timeResources);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeResources);
        // There are two separate AnalyticsController reads: one for UiHelpers and one wrapped in
        // FeedCardTracker.
        AnalyticsController analyticsController = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        AnalyticsController analyticsController2 = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController2);
        FeedCardTracker cardTrackingService = new FeedCardTracker(analyticsController2);
        AccessibilityFocusManager accessibilityFocusManager = ActionTypeUtils.provideFocusManager(this.component);
        // The arguments match ScreenInjector's UiHelpers call in order; unlike ScreenInjector, no
        // keyboard controller is set here.
        UiHelpers uiHelpers = new UiHelpers(playerServiceApi3, appInfoProvider, provideDeviceInfo3, deviceModelFlags, lazyNavigator, accountClient, dateFormatHelper, timeLeftFormatter, analyticsController, cardTrackingService, accessibilityFocusManager);
        instance.uiHelpers = uiHelpers;
    }

    /**
     * Returns a new DeviceInfo on each call after the context passes BundleUtils.checkNotNull;
     * inject() uses it for every DeviceInfo it needs, so none of them is shared.
     */
    public final DeviceInfo createScope() {
        CoreApplication context = this.component.getContext();
        BundleUtils.checkNotNull(context);
        return new DeviceInfo(context);
    }

    /**
     * Reads component.getSetup() on every get(). It throws if the value is null.
     */
    public static final class PlayerProvider implements Provider {
        public final AppDependencies component;

        public PlayerProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            Setup playbackService = component.getSetup();
            BundleUtils.checkNotNull(playbackService);
            return playbackService;
        }
    }

    /**
     * Reads component.getContext() on every get() and passes it through BundleUtils.checkNotNull;
     * only ContextProviderFactory in the constructor consumes it.
     */
    public static final class ContextProvider implements Provider {
        public final AppDependencies component;

        public ContextProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            CoreApplication context = component.getContext();
            BundleUtils.checkNotNull(context);
            return context;
        }
    }

    /**
     * Reads component.getSdkLibraryAccess() on every get(). It throws if the value is null.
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
     * Reads component.getSessionStateHolder() on every get(). It throws if the value is null.
     */
    public static final class ConfigProvider implements Provider {
        public final AppDependencies component;

        public ConfigProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            SessionStateHolder adsService = component.getSessionStateHolder();
            BundleUtils.checkNotNull(adsService);
            return adsService;
        }
    }

    /**
     * Reads component.getAnalyticsController() on every get(). It throws if the value is null.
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

    /**
     * Reads component.getResourceStringProvider() on every get(). It throws if the value is null.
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
     * Reads component.getAnalyticsTracker() on every get(). It throws if the value is null.
     */
    public static final class AccountProvider implements Provider {
        public final AppDependencies component;

        public AccountProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AnalyticsTracker drmService = component.getAnalyticsTracker();
            BundleUtils.checkNotNull(drmService);
            return drmService;
        }
    }
}
