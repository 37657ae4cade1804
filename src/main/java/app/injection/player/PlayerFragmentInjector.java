/*
 * Builds and assigns a TvSeldenixFragment's dependencies from one AppDependencies host. The
 * constructor prepares two providers that outlive each call: an image-loader provider tied to the
 * parent and fragment through ImageLoaderHolderFactory, and a SessionProvider over ConfigProvider.
 * injectMembers reads each dependency from the host, passes it through BundleUtils.checkNotNull,
 * wraps some in per-call helper objects and writes the fragment's fields. The image loader and the
 * view model reach the fragment only as dagger.Lazy wrappers around those two providers.
 */
package app.injection.player;

import androidx.fragment.app.c1_2;

import session.SessionStateHolder;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;

import app.config3.ConfigProvider;
import app.config5.AnalyticsProvider;
import app.config5.AppDependencies;
import app.config5.PlaybackControllerProvider;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.di6.AppViewModelFactory;
import app.factories.SessionProfileRepository;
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

import app.data.SdkLibraryAccess;

import com.google.android.exoplayer2.ui.l_2;

import core.CoreApplication;

import di.ContextProvider;
import di.ProviderUtils;

import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

import fenlaro.DefaultSeldenixViewModel;

import util.BundleUtils;

/**
 * Fills the fields of a TvSeldenixFragment from AppDependencies. Compared with the multistream
 * injector, it also sets presentationApi and userProfileStateUseCase.
 */
public final class PlayerFragmentInjector {
    /**
     * Every getter on this host is called anew at each use inside injectMembers; nothing read from
     * it is stored on the injector.
     */
    public final AppDependencies host;
    public SessionProvider sessionProvider;
    /**
     * Built in the constructor and wrapped by ProviderUtils.cached; each injectMembers call hands
     * it to UiHelpers through a new dagger.Lazy.
     */
    public vg.a_2<ImageLoaderHolder> sourceProvider;

    /**
     * Returns the seldenix view model from ConfigProvider.getSettings on every get call, without
     * storing it.
     */
    public static final class SessionProvider implements vg.a_2 {
        public final ConfigProvider source;

        public SessionProvider(ConfigProvider configProvider) {
            this.source = configProvider;
        }

        @Override
        public final Object get() {
            DefaultSeldenixViewModel settings = this.source.getSettings();
            BundleUtils.checkNotNull(settings);
            return settings;
        }
    }

    /**
     * parent and the fragment only feed the image-loader factory; configProvider is kept inside
     * SessionProvider for later get calls.
     */
    public PlayerFragmentInjector(c1_2 parent, AppDependencies appDependencies, ConfigProvider configProvider, TvSeldenixFragment tvSeldenixFragment) {
        this.host = appDependencies;
        this.sourceProvider = ProviderUtils.cached(new ImageLoaderHolderFactory(parent, ContextProvider.create(tvSeldenixFragment)));
        this.sessionProvider = new SessionProvider(configProvider);
    }

    public final void injectMembers(Object obj) {
        // Throws ClassCastException when obj is not a TvSeldenixFragment.
        TvSeldenixFragment tvSeldenixFragment = (TvSeldenixFragment) obj;
        tvSeldenixFragment.navigationController = LocaleProvider.navigationController(this.host);
        // The same controller is fetched twice more below, for UiHelpers and for FeedCardTracker.
        AnalyticsController mediaSource = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource);
        tvSeldenixFragment.analyticsController = mediaSource;
        SdkLibraryAccess cacheStore = this.host.getSdkLibraryAccess();
        BundleUtils.checkNotNull(cacheStore);
        // presentationApi is derived from the SDK library access through
        // AnalyticsProvider.resolveAnalytics rather than taken from the host directly.
        tvSeldenixFragment.presentationApi = AnalyticsProvider.resolveAnalytics(cacheStore);
        SessionStateHolder adsService = this.host.getSessionStateHolder();
        BundleUtils.checkNotNull(adsService);
        // A new SessionProfileRepository over the host's session state holder is made on every
        // injection.
        tvSeldenixFragment.userProfileStateUseCase = new SessionProfileRepository(adsService);
        AnalyticsTracker drmService = this.host.getAnalyticsTracker();
        BundleUtils.checkNotNull(drmService);
        tvSeldenixFragment.navigationResultController = PlaybackControllerProvider.resolvePlaybackController(drmService);
        Setup setup = this.host.getSetup();
        BundleUtils.checkNotNull(setup);
        AppInfoProvider appInfoProvider = l_2.c(this.host);
        // Two DeviceInfo objects are built from separate context reads: the first goes straight to
        // UiHelpers, the second only into DeviceModelFlags.
        CoreApplication context = this.host.getContext();
        BundleUtils.checkNotNull(context);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        CoreApplication context1 = this.host.getContext();
        BundleUtils.checkNotNull(context1);
        DeviceInfo deviceInfo1 = new DeviceInfo(context1);
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfo1);
        // Wraps the constructor-built image-loader provider; no image loader is requested during
        // injection itself.
        dagger.Lazy imageLoaderLazy = ProviderUtils.lazy(this.sourceProvider);
        // The resource string provider is read three times: once passed directly to UiHelpers,
        // once into DateFormatHelper and once into TimeLeftFormatter.
        ResourceStringProvider analytics = this.host.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics);
        ResourceStringProvider analytics1 = this.host.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics1);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(analytics1);
        ResourceStringProvider analytics2 = this.host.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics2);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(analytics2);
        AnalyticsController analyticsController = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        AnalyticsController analyticsController1 = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController1);
        FeedCardTracker feedCardTracker = new FeedCardTracker(analyticsController1);
        AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(this.host);
        // All eleven collaborators come from this call's own host reads, so each injection gets
        // its own UiHelpers.
        tvSeldenixFragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, imageLoaderLazy, analytics, dateFormatHelper, timeLeftFormatter, analyticsController, feedCardTracker, focusManager);
        // The view model is not fetched here; the factory receives it as a dagger.Lazy over
        // SessionProvider.
        dagger.Lazy viewModelLazy = ProviderUtils.lazy(this.sessionProvider);
        tvSeldenixFragment.viewModelFactory = new AppViewModelFactory<>(viewModelLazy);
    }
}
