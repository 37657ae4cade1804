/*
 * Holds an AppComponent built for one TvLiveFragment and fills that fragment's fields on inject.
 * The graph supplies the view-model factory, the image loader holder provider, the dialog provider
 * and new DeviceInfo objects. inject reads everything else from AppDependencies on each call and
 * checks every value it takes from a getter of AppDependencies with BundleUtils.requireNonNull.
 */
package app.fragment2;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.c1_2;
import app.config5.AppDependencies;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import app.di10.AppComponent;
import app.di6.AppViewModelFactory;
import app.errormessage.ErrorMessageApi;
import app.glide.generated.DeviceModelFlags;
import app.model.Setup;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.snackbar.SnackbarController;
import app.support.BundleUtils;
import app.ui.ImageLoaderHolder;
import di.ProviderUtils;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

/**
 * The TV live screen's component: the same live graph as the phone's (app.di10.AppComponent builds
 * the LiveViewModel factory, the image loader holder and the dialog host for the given fragment);
 * inject fills TvLiveFragment's fields from it.
 */
public final class TvLiveComponent {

    public final AppDependencies dependencies;

    /**
     * Built once per component, so every inject call draws from the same providers.
     */
    public final AppComponent graph;

    public TvLiveComponent(c1_2 clientKey, AppDependencies dependencies, TvLiveFragment fragment) {
        this.dependencies = dependencies;
        this.graph = new AppComponent(clientKey, dependencies, fragment);
    }

    /**
     * Sets analyticsController, viewModelFactory, snackbarController, uiHelpers and
     * displayErrorHelper.
     */
    public void inject(TvLiveFragment target) {
        // This is the fragment's own controller. UiHelpers and FeedCardTracker below each get a
        // controller read separately, so they share one instance only if AppDependencies returns
        // the same object.
        AnalyticsController fragmentAnalytics = dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(fragmentAnalytics);
        target.analyticsController = fragmentAnalytics;
        // The view-model factory receives a dagger.Lazy over graph.compositeFactory, not a value
        // taken from it.
        dagger.Lazy compositeLazy = ProviderUtils.lazy(graph.compositeFactory);
        target.viewModelFactory = new AppViewModelFactory<>(compositeLazy);
        // A new SnackbarController on every inject.
        target.snackbarController = new SnackbarController();

        Setup setup = dependencies.getSetup();
        BundleUtils.requireNonNull(setup);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(dependencies);
        // newContextHelper is called three times: here, inside DeviceModelFlags and for
        // DisplayErrorHelper, and each result is used once.
        DeviceInfo deviceInfo = graph.newContextHelper();
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(graph.newContextHelper());
        dagger.Lazy<ImageLoaderHolder> imageLoader = ProviderUtils.lazy(graph.imageLoaderHolderProvider);
        // The three resource reads go to UiHelpers, DateFormatHelper and TimeLeftFormatter in that
        // order, and each is checked on its own.
        ResourceStringProvider resourceStringProvider = dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(resourceStringProvider);
        ResourceStringProvider dateResources = dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(dateResources);
        ResourceStringProvider timeResources = dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(timeResources);
        AnalyticsController analyticsController = dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(analyticsController);
        AnalyticsController trackerAnalytics = dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(trackerAnalytics);
        AccessibilityFocusManager accessibilityFocusManager = ActionTypeUtils.provideFocusManager(dependencies);
        target.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, imageLoader,
                resourceStringProvider, new DateFormatHelper(dateResources), new TimeLeftFormatter(timeResources),
                analyticsController, new FeedCardTracker(trackerAnalytics), accessibilityFocusManager);

        // The dialog host is taken from the graph at inject time, once per call.
        FragmentActivity dialogHost = graph.dialogProvider.get();
        NavigationController navigationController = LocaleProvider.getNavigationController(dependencies);
        ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(dependencies);
        target.displayErrorHelper = new DisplayErrorHelper(dialogHost, navigationController, errorMessageApi,
                graph.newContextHelper());
    }
}
