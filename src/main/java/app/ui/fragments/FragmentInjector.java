/*
 * Injects a NotificationOverlayDialog. The constructor prepares a profile view-model factory
 * backed by the host's analytics tracker, plus an image-loader provider for the fragment.
 * injectFragment then fills the dialog's navigation, analytics, view-model factory and UI helpers
 * from the host dependencies, reusing the viewModel and handlerProvider the constructor set. Every
 * value from the host's get methods passes through Checks.checkNotNull before use.
 */
package app.ui.fragments;

import androidx.fragment.app.c1_2;

import com.google.android.exoplayer2.ui.l_2;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.SmartNotificationsControllerProvider;
import app.di6.AppViewModelFactory;
import app.factory5.AnalyticsTracker;
import app.model.Setup;
import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.glide.generated.DeviceModelFlags;
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import core.CoreApplication;
import util.Checks;
import di.profile.ProfileFactory;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

public final class FragmentInjector {
    public final AppDependencies host;
    public vg.a_2<ImageLoaderHolder> handlerProvider;
    public ProfileFactory viewModel;

    /**
     * The dialog passed here is only captured inside a provider; it need not be the same dialog
     * later passed to injectFragment.
     */
    public FragmentInjector(c1_2 fragment, AppDependencies appComponent, NotificationOverlayDialog contentOverlayDialog) {
        this.host = appComponent;
        // One SessionProvider serves both controller providers, so both read the analytics tracker
        // from the host through it.
        SessionProvider sessionProvider = new SessionProvider(appComponent);
        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(sessionProvider);
        SmartNotificationsControllerProvider trackerControllerProvider = new SmartNotificationsControllerProvider(sessionProvider);
        this.viewModel = new ProfileFactory(catalogControllerProvider, trackerControllerProvider);
        kf.e_2 contextProvider = kf.e_2.a(contentOverlayDialog);
        this.handlerProvider = kf.c_2.b(new ImageLoaderHolderFactory(fragment, contextProvider));
    }

    public final void injectFragment(Object o) {
        // The argument must be a NotificationOverlayDialog; anything else throws
        // ClassCastException before any field is set.
        NotificationOverlayDialog contentOverlayDialog = (NotificationOverlayDialog) o;
        contentOverlayDialog.navigationController = LocaleProvider.create(this.host);
        AnalyticsController analyticsController = this.host.getAnalyticsController();
        Checks.checkNotNull(analyticsController);
        contentOverlayDialog.analyticsController = analyticsController;
        dagger.Lazy lazyProfileFactory = kf.c_2.a(this.viewModel);
        contentOverlayDialog.viewModelFactory = new AppViewModelFactory<>(lazyProfileFactory);
        Setup globalSettings = this.host.getSetup();
        Checks.checkNotNull(globalSettings);
        AppInfoProvider appInfoProvider = l_2.c(this.host);
        CoreApplication context = this.host.getContext();
        Checks.checkNotNull(context);
        // Two DeviceInfo objects are built from separately fetched contexts. This one goes
        // straight to UiHelpers, and the second only feeds DeviceModelFlags.
        DeviceInfo resourceStringProvider = new DeviceInfo(context);
        CoreApplication context1 = this.host.getContext();
        Checks.checkNotNull(context1);
        DeviceInfo resourceStringProvider2 = new DeviceInfo(context1);
        DeviceModelFlags stringResolver = new DeviceModelFlags(resourceStringProvider2);
        dagger.Lazy lazyHandler = kf.c_2.a(this.handlerProvider);
        // The resource string provider is fetched and checked three times. The first result goes
        // to UiHelpers directly, and the other two back DateFormatHelper and TimeLeftFormatter.
        ResourceStringProvider timeProvider = this.host.getResourceStringProvider();
        Checks.checkNotNull(timeProvider);
        ResourceStringProvider timeProvider2 = this.host.getResourceStringProvider();
        Checks.checkNotNull(timeProvider2);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(timeProvider2);
        ResourceStringProvider timeProvider3 = this.host.getResourceStringProvider();
        Checks.checkNotNull(timeProvider3);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeProvider3);
        // The analytics controller is likewise fetched twice more: one instance goes to UiHelpers
        // and one goes inside FeedCardTracker, in addition to the one assigned to the dialog
        // above.
        AnalyticsController analyticsController2 = this.host.getAnalyticsController();
        Checks.checkNotNull(analyticsController2);
        AnalyticsController analyticsController3 = this.host.getAnalyticsController();
        Checks.checkNotNull(analyticsController3);
        FeedCardTracker feedCardTracker = new FeedCardTracker(analyticsController3);
        AccessibilityFocusManager accessibility = ActionTypeUtils.provideFocusManager(this.host);
        // Assigned last. If a check above throws, the navigation, analytics and view-model fields
        // set earlier stay assigned, while uiHelpers is left unset.
        contentOverlayDialog.uiHelpers = new UiHelpers(globalSettings, appInfoProvider, resourceStringProvider, stringResolver, lazyHandler, timeProvider, dateFormatHelper, timeLeftFormatter, analyticsController2, feedCardTracker, accessibility);
    }

    /**
     * Returns the host's analytics tracker on each get(), passing it through Checks.checkNotNull
     * first. It holds nothing beyond the host reference.
     */
    public static final class SessionProvider implements vg.a_2 {
        public final AppDependencies host;

        public SessionProvider(AppDependencies appComponent) {
            this.host = appComponent;
        }

        @Override
        public final Object get() {
            AnalyticsTracker tracker = this.host.getAnalyticsTracker();
            Checks.checkNotNull(tracker);
            return tracker;
        }
    }
}
