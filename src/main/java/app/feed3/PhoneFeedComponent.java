/*
 * Builds the feed screen's dependencies once per fragment and fills the fragment's fields on
 * inject. The constructor wraps each read of AppDependencies in a lambda, so that read and its
 * null check happen when the lambda is called, not in this constructor's own code. It keeps three
 * fields: the view-model chain, which runs from the profile repository and card helper into the
 * feed use case and then into viewModelProvider, and two providers bound to the fragment. inject
 * then reads dependencies directly and builds UiHelpers and DisplayErrorHelper anew on each call.
 */
package app.feed3;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.c1_2;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.config5.AppDependencies;
import app.config5.CacheControllerProvider;
import app.content2.RepositoryProvider;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import app.di6.AppViewModelFactory;
import app.factories.HandleProvider;
import app.feeds.AccountProvider;
import app.glide.generated.DeviceModelFlags;
import app.model.Setup;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import com.google.android.exoplayer2.ui.l_2;
import core.CoreApplication;
import di.ContextProvider;
import di.ProviderUtils;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import util.BundleUtils;

/**
 * Fills the members of a PhoneFeedFragment from AppDependencies: its view-model factory (a
 * FeedViewModel over the feed use case and the navigation), UiHelpers and DisplayErrorHelper.
 * Every value read from the dependencies is null-checked when it is read.
 */
public final class PhoneFeedComponent {
    public final AppDependencies host;
    /**
     * inject hands this to AppViewModelFactory through ProviderUtils.lazy rather than building a
     * view model itself.
     */
    public AccountProvider viewModelProvider;
    /**
     * Both providers are set in the constructor and read only in inject: the image loader lazily,
     * for UiHelpers, and the dialog provider through get, for DisplayErrorHelper.
     */
    public vg.a_2<ImageLoaderHolder> imageLoaderProvider;
    public vg.a_2<FragmentActivity> dialogProvider;

    public PhoneFeedComponent(c1_2 parent, AppDependencies appDependencies, PhoneFeedFragment phoneFeedFragment) {
        this.host = appDependencies;
        // FeedUseCase: the profile repository over the session state, the card helper (age texts,
        // config, clock) and the content service.
        HandleProvider profileRepository = new HandleProvider(() -> BundleUtils.checkNotNull(appDependencies.getSessionStateHolder()));
        // Age texts need both the context and the string provider; each lambda reads and checks
        // its own value when it is called.
        ContextBoundFactory ageTexts = new ContextBoundFactory(
                () -> BundleUtils.checkNotNull(appDependencies.getContext()),
                () -> BundleUtils.checkNotNull(appDependencies.getResourceStringProvider()));
        // Supplies the analytics tracker on each call; the cast lets the lambda stand in for the
        // provider type this constructor takes.
        CacheControllerProvider configController = new CacheControllerProvider((vg.a_2) () -> BundleUtils.checkNotNull(appDependencies.getAnalyticsTracker()));
        ViewModelFactory cardHelper = new ViewModelFactory(ageTexts, configController);
        RepositoryProvider feedUseCase = new RepositoryProvider(profileRepository, cardHelper,
                () -> BundleUtils.checkNotNull(appDependencies.getAiService()));
        // The navigation controller is looked up on each call of the lambda, not stored here.
        this.viewModelProvider = new AccountProvider(feedUseCase, () -> LocaleProvider.provideNavigationController(appDependencies));
        // Built once per component from the parent and this fragment, so every inject shares them.
        ContextProvider<PhoneFeedFragment> fragmentProvider = ContextProvider.create(phoneFeedFragment);
        this.imageLoaderProvider = ProviderUtils.cached(new ImageLoaderHolderFactory(parent, fragmentProvider));
        this.dialogProvider = ProviderUtils.cached(new DialogFactory(parent, fragmentProvider));
    }

    /**
     * Each call reads the dependencies again and builds new helpers; only the three provider
     * fields are shared between calls.
     */
    public final void inject(PhoneFeedFragment phoneFeedFragment) {
        AnalyticsController mediaSource = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource);
        // This one controller also goes to UiHelpers and to the FeedCardTracker below, so all
        // three report through the same instance.
        phoneFeedFragment.analyticsController = mediaSource;
        phoneFeedFragment.viewModelFactory = new AppViewModelFactory<>(ProviderUtils.lazy(this.viewModelProvider));
        Setup setup = this.host.getSetup();
        BundleUtils.checkNotNull(setup);
        AppInfoProvider appInfoProvider = l_2.c(this.host);
        CoreApplication context = this.host.getContext();
        BundleUtils.checkNotNull(context);
        // Three separate DeviceInfo objects are made over the same context: one for UiHelpers, one
        // inside DeviceModelFlags and one for DisplayErrorHelper.
        DeviceInfo deviceInfo = new DeviceInfo(context);
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(new DeviceInfo(context));
        // The resource string provider, shared by UiHelpers, DateFormatHelper and
        // TimeLeftFormatter.
        ResourceStringProvider analytics = this.host.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(analytics);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(analytics);
        FeedCardTracker feedCardTracker = new FeedCardTracker(mediaSource);
        AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(this.host);
        phoneFeedFragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, ProviderUtils.lazy(this.imageLoaderProvider), analytics, dateFormatHelper, timeLeftFormatter, mediaSource, feedCardTracker, focusManager);
        NavigationController navigationController = LocaleProvider.provideNavigationController(this.host);
        // dialogProvider.get() runs during inject, so the dialog host is fetched once per call.
        phoneFeedFragment.displayErrorHelper = new DisplayErrorHelper(this.dialogProvider.get(), navigationController, androidx.fragment.app.o_2.b(this.host), new DeviceInfo(context));
    }
}
