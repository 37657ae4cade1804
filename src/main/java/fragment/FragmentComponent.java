/*
 * Wires the categories screen's dependencies from the parent AppDependencies. The constructor
 * builds a graph once: the analytics tracker feeds an F20Controller, while the config API and a
 * HandleProvider over the session holder feed a ServiceProviderFactory. That factory, wrapped in a
 * ProviderFactory, plus a CatalogControllerProvider back the ListFactory that makes the view
 * model. The fragment is kept as fragmentProvider, and resultProvider is derived from it.
 * injectMembers then fills a CategoriesFragment's fields, reading the rest afresh from the
 * component on each call.
 */
package fragment;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;

import app.device2.ConfigApi;

import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.account.F20Controller;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.controllers.AccessibilityFocusManager;
import core.CoreApplication;
import app.glide.generated.DeviceModelFlags;

import app.session.state.AppInfoProvider;

import com.google.android.exoplayer2.ui.l_2;

import app.context2.DeviceInfo;

import app.ui.ImageLoaderHolder;


import lb.w0_2;

import provider.ProviderFactory;

import app.restring.ResourceStringProvider;

import session.SessionStateHolder;

import app.model.Setup;

import app.factory5.AnalyticsTracker;

import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;

import unnamed.ActionTypeUtils;

import app.di6.AppViewModelFactory;

public final class FragmentComponent {
    /**
     * The nested provider classes hand the component's getters to the factories as vg.a_2 values,
     * rather than as already fetched objects.
     */
    public FragmentComponent(final sd.b_2 host, final c1_2 fm, final AppDependencies component, CategoriesFragment fragment) {
        this.component = component;
        AnalyticsTrackerProvider analyticsTrackerProvider = new AnalyticsTrackerProvider(component);
        F20Controller f20Controller = new F20Controller(analyticsTrackerProvider);
        ConfigApiProvider configApiProvider = new ConfigApiProvider(component);
        SessionStateHolderProvider sessionStateHolderProvider = new SessionStateHolderProvider(component);
        HandleProvider handleProvider = new HandleProvider(sessionStateHolderProvider);
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(f20Controller, configApiProvider, handleProvider);
        ProviderFactory providerFactory = new ProviderFactory(serviceProviderFactory);
        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(analyticsTrackerProvider);
        // The same analyticsTrackerProvider instance backs both F20Controller and
        // CatalogControllerProvider.
        this.viewModelFactory = new ListFactory(providerFactory, catalogControllerProvider);
        kf.e_2 fragmentInstance = kf.e_2.a(fragment);
        // resultProvider is built from fm and the stored fragmentProvider, so it must be assigned
        // after that field. If the two steps were swapped, it would be built from null.
        this.fragmentProvider = kf.c_2.b(new FragmentFactory(host, fragmentInstance));
        this.resultProvider = android.support.v4.media.a_2.c(fm, this.fragmentProvider);
    }

    public final AppDependencies component;
    /**
     * Created once per component. injectMembers hands it to every fragment it fills, wrapped as a
     * dagger.Lazy.
     */
    public ListFactory viewModelFactory;
    public vg.a_2<Fragment> fragmentProvider;
    /**
     * Supplies the ImageLoaderHolder that UiHelpers receives as a dagger.Lazy.
     */
    public vg.a_2<ImageLoaderHolder> resultProvider;

    // Supplies the parent component's analytics tracker
    public static final class AnalyticsTrackerProvider implements vg.a_2<AnalyticsTracker> {
        public final AppDependencies component;

        public AnalyticsTrackerProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final AnalyticsTracker get() {
            // The tracker comes from getAnalyticsTracker, passed through w0_2.E before it is returned.
            AnalyticsTracker drmService = this.component.getAnalyticsTracker();
            w0_2.E(drmService);
            return drmService;
        }
    }

    // Supplies the parent component's config API
    public static final class ConfigApiProvider implements vg.a_2<ConfigApi> {
        public final AppDependencies component;

        public ConfigApiProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final ConfigApi get() {
            // The config API comes from getConfigApi and goes through the same w0_2.E step.
            ConfigApi sessionStore = this.component.getConfigApi();
            w0_2.E(sessionStore);
            return sessionStore;
        }
    }

    public final void injectMembers(Object instance) {
        // The cast throws ClassCastException if instance is not a CategoriesFragment.
        CategoriesFragment categoriesFragment = (CategoriesFragment) instance;
        AnalyticsController mediaSource = this.component.getAnalyticsController();
        w0_2.E(mediaSource);
        categoriesFragment.analyticsController = mediaSource;
        // The ListFactory goes into a dagger.Lazy and then into AppViewModelFactory. The fragment
        // therefore gets a factory, not a built TvCategoriesViewModel.
        dagger.Lazy lazyViewModelFactory = kf.c_2.a(this.viewModelFactory);
        categoriesFragment.viewModelFactory = new AppViewModelFactory<>(lazyViewModelFactory);
        // provideFocusManager is called twice in this method: once for this field and again for
        // UiHelpers.
        categoriesFragment.accessibilityController = ActionTypeUtils.provideFocusManager(this.component);
        // Setup is read early and held until it becomes the first UiHelpers argument.
        Setup playbackService = this.component.getSetup();
        w0_2.E(playbackService);

        AppInfoProvider appInfoProvider = l_2.c(this.component);
        // The context is read twice and wrapped in two separate DeviceInfo objects. The first goes
        // straight to UiHelpers; the second is used only inside DeviceModelFlags.
        CoreApplication context = this.component.getContext();
        w0_2.E(context);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        CoreApplication context2 = this.component.getContext();
        w0_2.E(context2);
        DeviceInfo deviceInfo2 = new DeviceInfo(context2);
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfo2);

        dagger.Lazy lazyResult = kf.c_2.a(this.resultProvider);
        // The resource string provider is read three times. The first result goes to UiHelpers
        // directly, the second backs DateFormatHelper and the third backs TimeLeftFormatter.
        ResourceStringProvider resourceStringProvider = this.component.getResourceStringProvider();
        w0_2.E(resourceStringProvider);
        ResourceStringProvider resourceStringProvider2 = this.component.getResourceStringProvider();
        w0_2.E(resourceStringProvider2);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(resourceStringProvider2);
        ResourceStringProvider resourceStringProvider3 = this.component.getResourceStringProvider();
        w0_2.E(resourceStringProvider3);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(resourceStringProvider3);
        // Two further AnalyticsController reads follow. One goes to UiHelpers as is, and the other
        // is wrapped in FeedCardTracker.
        AnalyticsController mediaSource2 = this.component.getAnalyticsController();
        w0_2.E(mediaSource2);
        AnalyticsController mediaSource3 = this.component.getAnalyticsController();
        w0_2.E(mediaSource3);
        FeedCardTracker feedCardTracker = new FeedCardTracker(mediaSource3);
        AccessibilityFocusManager accessibilityController = ActionTypeUtils.provideFocusManager(this.component);
        // The arguments are positional and follow the UiHelpers constructor. Every one of them is
        // built in this call except lazyResult, which wraps the shared resultProvider.
        UiHelpers uiHelpers = new UiHelpers(playbackService, appInfoProvider, deviceInfo, deviceModelFlags, lazyResult, resourceStringProvider, dateFormatHelper, timeLeftFormatter, mediaSource2, feedCardTracker, accessibilityController);
        categoriesFragment.uiHelpers = uiHelpers;
    }

    // Supplies the parent component's session state holder
    public static final class SessionStateHolderProvider implements vg.a_2<SessionStateHolder> {
        public final AppDependencies component;

        public SessionStateHolderProvider(AppDependencies component) {
            this.component = component;
        }

        @Override
        public final SessionStateHolder get() {
            // The holder comes from getSessionStateHolder, passed through w0_2.E first.
            SessionStateHolder adsService = this.component.getSessionStateHolder();
            w0_2.E(adsService);
            return adsService;
        }
    }
}
