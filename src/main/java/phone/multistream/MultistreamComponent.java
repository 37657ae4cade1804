/*
 * Assembles the multistream fragment's members from the app dependencies and config provider it is
 * built with. The constructor keeps both and makes one cached image loader holder provider bound
 * to the fragment's context. inject then reads each service from the host, passes it through
 * BundleUtils.checkNotNull, builds the formatting and tracking helpers over those services and
 * assigns the fragment's fields. The focus manager and the navigation controller come from static
 * helpers over the host rather than from its getters.
 */
package phone.multistream;

import androidx.fragment.app.c1_2;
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
import garrinia.DefaultMultistreamViewModel;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import util.BundleUtils;

/**
 * Fills the members of the phone MultistreamFragment: the multistream view model from the
 * seldenix graph (ConfigProvider), UiHelpers, navigation and the navigation result emitter. The
 * phone counterpart of the TV fragment's PlayerViewInjector.
 */
public final class MultistreamComponent {
    public final AppDependencies host;
    public final ConfigProvider source;
    public vg.a_2<ImageLoaderHolder> imageLoaderProvider;

    public MultistreamComponent(c1_2 parent, AppDependencies appDependencies, ConfigProvider configProvider, MultistreamFragment multistreamFragment) {
        this.host = appDependencies;
        this.source = configProvider;
        // Made once per component, so every inject call on this component reuses the same image
        // loader provider.
        this.imageLoaderProvider = ProviderUtils.cached(new ImageLoaderHolderFactory(parent, ContextProvider.create(multistreamFragment)));
    }

    public final void inject(MultistreamFragment multistreamFragment) {
        multistreamFragment.navigationController = LocaleProvider.navigationController(this.host);
        // Kept in a local because the same analytics controller also goes into UiHelpers and the
        // feed card tracker.
        AnalyticsController mediaSource = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource);
        multistreamFragment.analyticsController = mediaSource;
        AnalyticsTracker drmService = this.host.getAnalyticsTracker();
        BundleUtils.checkNotNull(drmService);
        // The navigation result controller is resolved from the analytics tracker, not from a
        // navigation service.
        multistreamFragment.navigationResultController = PlaybackControllerProvider.resolvePlaybackController(drmService);
        Setup setup = this.host.getSetup();
        BundleUtils.checkNotNull(setup);
        AppInfoProvider appInfoProvider = l_2.c(this.host);
        CoreApplication context = this.host.getContext();
        BundleUtils.checkNotNull(context);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        // Two DeviceInfo instances are made from one context: the first goes to UiHelpers, the
        // second only into DeviceModelFlags.
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(new DeviceInfo(context));
        ResourceStringProvider analytics = this.host.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics);
        // The one resource string provider feeds both formatters and UiHelpers.
        DateFormatHelper dateFormatHelper = new DateFormatHelper(analytics);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(analytics);
        FeedCardTracker feedCardTracker = new FeedCardTracker(mediaSource);
        AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(this.host);
        multistreamFragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, ProviderUtils.lazy(this.imageLoaderProvider), analytics, dateFormatHelper, timeLeftFormatter, mediaSource, feedCardTracker, focusManager);
        // The view model is asked from the seldenix graph only when the factory needs it.
        vg.a_2<DefaultMultistreamViewModel> viewModelProvider = () -> BundleUtils.checkNotNull(this.source.getDataSource());
        dagger.Lazy viewModelLazy = ProviderUtils.lazy(viewModelProvider);
        // Each inject gives the fragment a new factory, but all of them read this component's
        // source.
        multistreamFragment.viewModelFactory = new AppViewModelFactory<>(viewModelLazy);
    }
}
