/*
 * Injects a LiveTabsFragment with its analyticsController and a UiHelpers assembled from
 * AppDependencies. It follows the same steps as the UiHelpers part of AppComponent.injectMembers,
 * but builds DeviceInfo from getContext directly. The constructor wraps the fragment and an
 * ImageLoaderHolderFactory in ProviderUtils singletons. injectMembers must run after construction
 * because it reads viewProvider.
 */
package app.di10;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;

import app.support.BundleUtils;

import app.config5.AppDependencies;

import app.context2.DeviceInfo;
import core.CoreApplication;
import app.glide.generated.DeviceModelFlags;
import javax.inject.Provider;
import app.model.Setup;
import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import unnamed.ActionTypeUtils;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.controllers.AccessibilityFocusManager;
import di.ContextProvider;
import di.ProviderUtils;

public final class FragmentInjector {
    public final AppDependencies dependencies;

    /**
     * Wraps the injected fragment; ImageLoaderHolderFactory receives this same provider object.
     */
    public Provider<Fragment> presenterProvider;

    public Provider<ImageLoaderHolder> viewProvider;

    /**
     * fragmentKey is used only by the image loader factory; presenterProvider must be assigned
     * first since the next line passes it in.
     */
    public FragmentInjector(c1_2 fragmentKey, AppDependencies appDeps, LiveTabsFragment fragmentPresenter) {
        dependencies = appDeps;
        presenterProvider = ProviderUtils.singleton(ContextProvider.create(fragmentPresenter));
        viewProvider = ProviderUtils.singletonOf(new ImageLoaderHolderFactory(fragmentKey, presenterProvider));
    }

    public void injectMembers(Object presenter) {
        // presenter must be a LiveTabsFragment, otherwise the cast throws ClassCastException.
        LiveTabsFragment target = (LiveTabsFragment) presenter;
        AnalyticsController fragmentAnalytics = dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(fragmentAnalytics);
        target.analyticsController = fragmentAnalytics;
        Setup setup = dependencies.getSetup();
        BundleUtils.requireNonNull(setup);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(dependencies);
        // Two contexts and two DeviceInfo instances are built: deviceInfoA goes to UiHelpers,
        // deviceInfoB only to DeviceModelFlags.
        CoreApplication contextA = dependencies.getContext();
        BundleUtils.requireNonNull(contextA);
        DeviceInfo deviceInfoA = new DeviceInfo(contextA);
        CoreApplication contextB = dependencies.getContext();
        BundleUtils.requireNonNull(contextB);
        DeviceInfo deviceInfoB = new DeviceInfo(contextB);
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfoB);
        // The image loader holder is handed over as a Lazy over viewProvider rather than resolved
        // during injection.
        dagger.Lazy<ImageLoaderHolder> provider = ProviderUtils.lazy(viewProvider);

        ResourceStringProvider resourceStringProvider = dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(resourceStringProvider);

        // Each formatter gets its own fetch of getResourceStringProvider.
        ResourceStringProvider dateResources = dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(dateResources);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateResources);
        ResourceStringProvider timeResources = dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(timeResources);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeResources);

        AnalyticsController analyticsController = dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(analyticsController);
        // getAnalyticsController is fetched three times here: the fragment field, UiHelpers and
        // FeedCardTracker.
        AnalyticsController analyticsControllerA = dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(analyticsControllerA);

        FeedCardTracker feedCardTracker = new FeedCardTracker(analyticsControllerA);

        AccessibilityFocusManager accessibilityFocusManager = ActionTypeUtils.provideFocusManager(dependencies);

        // The first resource and analytics fetches go to UiHelpers directly; the later fetches
        // reach it only through the formatters and FeedCardTracker.
        UiHelpers uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfoA, deviceModelFlags, provider,resourceStringProvider, dateFormatHelper, timeLeftFormatter, analyticsController, feedCardTracker, accessibilityFocusManager);
        target.uiHelpers = uiHelpers;
    }
}
