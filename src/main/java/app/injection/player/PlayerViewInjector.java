/*
 * Assigns a TvMultistreamFragment's dependencies from one AppDependencies host. The constructor
 * builds an image-loader provider tied to the parent and fragment, and a PlayerDataProvider over
 * ConfigProvider; both live as long as the injector. injectMembers casts its argument, reads each
 * value from the host through BundleUtils.checkNotNull, builds UiHelpers from eleven collaborators
 * and gives the fragment a view-model factory over a dagger.Lazy of PlayerDataProvider.
 */
package app.injection.player;

import androidx.fragment.app.c1_2;

import session.SessionStateHolder;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;

import app.config3.ConfigProvider;
import app.config5.AppDependencies;
import app.config5.PlaybackControllerProvider;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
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

import com.google.android.exoplayer2.ui.l_2;

import core.CoreApplication;

import di.ContextProvider;
import di.ProviderUtils;

import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

import garrinia.DefaultMultistreamViewModel;

import util.BundleUtils;

public final class PlayerViewInjector {
    /**
     * Created once in the constructor; each injectMembers call wraps this same instance in a new
     * dagger.Lazy.
     */
    public PlayerDataProvider dataProvider;
    public final AppDependencies host;
    public vg.a_2<ImageLoaderHolder> sourceProvider;

    /**
     * Supplies the multistream view model from ConfigProvider.getDataSource on each get, storing
     * nothing between calls.
     */
    public static final class PlayerDataProvider implements vg.a_2 {
        public final ConfigProvider source;

        public PlayerDataProvider(ConfigProvider configProvider) {
            this.source = configProvider;
        }

        @Override
        public final Object get() {
            DefaultMultistreamViewModel dataSource = this.source.getDataSource();
            BundleUtils.checkNotNull(dataSource);
            return dataSource;
        }
    }

    /**
     * Only the image-loader factory uses parent and the fragment; configProvider is kept solely by
     * PlayerDataProvider.
     */
    public PlayerViewInjector(c1_2 parent, AppDependencies appDependencies, ConfigProvider configProvider, TvMultistreamFragment tvMultistreamFragment) {
        this.host = appDependencies;
        this.sourceProvider = ProviderUtils.cached(new ImageLoaderHolderFactory(parent, ContextProvider.create(tvMultistreamFragment)));
        this.dataProvider = new PlayerDataProvider(configProvider);
    }

    public final void injectMembers(Object obj) {
        // A ClassCastException results when obj is not a TvMultistreamFragment.
        TvMultistreamFragment tvMultistreamFragment = (TvMultistreamFragment) obj;
        tvMultistreamFragment.navigationController = LocaleProvider.navigationController(this.host);
        AnalyticsController mediaSource = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource);
        tvMultistreamFragment.analyticsController = mediaSource;
        // These two checks keep no value; getResourceStringProvider and getSetup are called again
        // below, where their results are used.
        BundleUtils.checkNotNull(this.host.getResourceStringProvider());
        BundleUtils.checkNotNull(this.host.getSetup());
        AnalyticsTracker drmService = this.host.getAnalyticsTracker();
        BundleUtils.checkNotNull(drmService);
        // navigationResultController comes from the analytics tracker via
        // PlaybackControllerProvider.resolvePlaybackController.
        tvMultistreamFragment.navigationResultController = PlaybackControllerProvider.resolvePlaybackController(drmService);
        Setup setup = this.host.getSetup();
        BundleUtils.checkNotNull(setup);
        AppInfoProvider appInfoProvider = l_2.c(this.host);
        // Separate context reads yield two DeviceInfo objects: one passed to UiHelpers, the other
        // wrapped only by DeviceModelFlags.
        CoreApplication context = this.host.getContext();
        BundleUtils.checkNotNull(context);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        CoreApplication context1 = this.host.getContext();
        BundleUtils.checkNotNull(context1);
        DeviceInfo deviceInfo1 = new DeviceInfo(context1);
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfo1);
        dagger.Lazy imageLoaderLazy = ProviderUtils.lazy(this.sourceProvider);
        // The string provider feeds UiHelpers directly and each of the two formatters; the
        // analytics controller likewise goes to UiHelpers and to FeedCardTracker.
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
        // A new UiHelpers is made per injection; the image loader inside it is reached only
        // through imageLoaderLazy.
        tvMultistreamFragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, imageLoaderLazy, analytics, dateFormatHelper, timeLeftFormatter, analyticsController, feedCardTracker, focusManager);
        dagger.Lazy viewModelLazy = ProviderUtils.lazy(this.dataProvider);
        tvMultistreamFragment.viewModelFactory = new AppViewModelFactory<>(viewModelLazy);
    }
}
