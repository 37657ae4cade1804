/*
 * Builds the dependencies for a SlidesFragment and assigns them through inject. The constructor
 * prepares two providers held across calls: a ChainedFactory combining subtitle service, coroutine
 * dispatchers and an analytics tracker, and an ImageLoaderHolder provider built from the activity
 * and fragment. inject reads the other values straight from AppDependencies, checking each with
 * BundleUtils.checkNotNull, and assigns the navigation controller, analytics controller,
 * view-model factory and UI helpers on the target.
 */
package app.playback4;

import androidx.fragment.app.FragmentActivity;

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
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import subtitles.SubtitleService;
import dagger.internal.InstanceFactory;
import di.ProviderUtils;
import app.session.state.AppInfoProvider;
import app.restring.ResourceStringProvider;
import lb.BundleUtils;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import javax.inject.Provider;
import core.CoreApplication;

public final class PlaybackComponent {
    /**
     * Read only through a lazy wrapper inside inject.
     */
    public Provider<ImageLoaderHolder> presenterProvider;
    public final AppDependencies component;
    public ChainedFactory controller;

    /**
     * Each nested provider reads from AppDependencies again on every get call.
     */
    public static final class SettingsProvider implements Provider<SubtitleService> {
        public final AppDependencies component;

        public SettingsProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final SubtitleService get() {
            SubtitleService subtitleService = this.component.getSubtitleService();
            BundleUtils.checkNotNull(subtitleService);
            return subtitleService;
        }
    }

    public static final class ContextProvider implements Provider<AppCoroutineDispatchers> {
        public final AppDependencies component;

        public ContextProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final AppCoroutineDispatchers get() {
            AppCoroutineDispatchers dispatchers = this.component.getAppCoroutineDispatchers();
            BundleUtils.checkNotNull(dispatchers);
            return dispatchers;
        }
    }

    public static final class SessionProvider implements Provider<AnalyticsTracker> {
        public final AppDependencies component;

        public SessionProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final AnalyticsTracker get() {
            AnalyticsTracker analyticsTracker = this.component.getAnalyticsTracker();
            BundleUtils.checkNotNull(analyticsTracker);
            return analyticsTracker;
        }
    }

    public PlaybackComponent(FragmentActivity activity, AppDependencies component, SlidesFragment fragment) {
        this.component = component;
        SettingsProvider settingsProvider = new SettingsProvider(component);
        ContextProvider contextProvider = new ContextProvider(component);
        // PairFactory combines subtitle service and dispatchers. ChainedFactory then adds the
        // notification controller provider built on the analytics tracker.
        PairFactory pairFactory = new PairFactory(settingsProvider, contextProvider);
        SessionProvider sessionProvider = new SessionProvider(component);
        SmartNotificationsControllerProvider jzControllerProvider = new SmartNotificationsControllerProvider(sessionProvider);
        this.controller = new ChainedFactory(pairFactory, jzControllerProvider);
        // Dagger's InstanceFactory returns the same fragment, the one passed to this constructor,
        // every time it is asked.
        Provider<SlidesFragment> fragmentInstance = InstanceFactory.create(fragment);
        this.presenterProvider = ProviderUtils.provider(new ImageLoaderHolderFactory(activity, fragmentInstance));
    }

    public final void inject(Object instance) {
        // The cast throws ClassCastException for any other type, so only a SlidesFragment may be
        // passed.
        SlidesFragment target = (SlidesFragment) instance;
        target.navigationController = LocaleProvider.provide(this.component);
        AnalyticsController analyticsController = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        target.analyticsController = analyticsController;
        // Wrapping controller in a lazy delays getting the ChainedFactory's product until the
        // view-model factory first needs it.
        dagger.Lazy viewModelFactory = ProviderUtils.lazy(this.controller);
        target.viewModelFactory = new AppViewModelFactory<>(viewModelFactory);
        Setup setup = this.component.getSetup();
        BundleUtils.checkNotNull(setup);
        AppInfoProvider msrController = l_2.c(this.component);
        CoreApplication contextProvider = this.component.getContext();
        BundleUtils.checkNotNull(contextProvider);
        // Two DeviceInfo objects come from two separate context reads. The first goes to UiHelpers
        // directly; the second is used only inside DeviceModelFlags.
        DeviceInfo deviceInfo = new DeviceInfo(contextProvider);
        CoreApplication context = this.component.getContext();
        BundleUtils.checkNotNull(context);
        DeviceInfo deviceInfo2 = new DeviceInfo(context);
        DeviceModelFlags context2 = new DeviceModelFlags(deviceInfo2);
        // The lazy wrapper delays creating the ImageLoaderHolder until UiHelpers asks for it.
        dagger.Lazy analytics = ProviderUtils.lazy(this.presenterProvider);
        // getResourceStringProvider is read and checked three times. One copy goes to UiHelpers directly and
        // one goes into each formatter.
        ResourceStringProvider accountScope = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(accountScope);
        ResourceStringProvider dateAnalytics = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(dateAnalytics);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateAnalytics);
        ResourceStringProvider timeAnalytics = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(timeAnalytics);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeAnalytics);
        // getAnalyticsController is read again for the direct UiHelpers argument and once more for
        // FeedCardTracker, apart from the read at the top.
        AnalyticsController mediaSourceController = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSourceController);
        AnalyticsController trackerController = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(trackerController);
        FeedCardTracker feedCardTracker = new FeedCardTracker(trackerController);
        AccessibilityFocusManager accessibilityFocusManager = ActionTypeUtils.provideFocusManager(this.component);
        // Argument order: setup, app info, device info, model flags, lazy image holder, string
        // provider, date formatter, time formatter, analytics controller, feed card tracker and
        // focus manager.
        UiHelpers helpers = new UiHelpers(
                setup,
                msrController,
                deviceInfo,
                context2,
                analytics,
                accountScope,
                dateFormatHelper,
                timeLeftFormatter,
                mediaSourceController,
                feedCardTracker,
                accessibilityFocusManager);
        // uiHelpers is assigned last, after every value has been built and checked.
        target.uiHelpers = helpers;
    }
}
