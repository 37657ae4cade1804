/*
 * Wires a NotificationTakeoverDialog. The constructor prepares the pieces kept across injections:
 * a ProfileFactory built from the catalog and smart-notification controller providers, and an
 * ImageLoaderHolder provider built from the fragment module and the dialog. injectMembers then
 * fills the dialog's navigation controller, analytics controller, view-model factory and
 * UiHelpers, calling the AppDependencies getters again on every call instead of reusing earlier
 * results.
 */
package app.ui.injection;

import androidx.fragment.app.c1_2;

import com.google.android.exoplayer2.ui.l_2;

import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;

import app.presentation.DateFormatHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;

import app.model.Setup;

import app.session.state.AppInfoProvider;

import app.context2.DeviceInfo;

import app.glide.generated.DeviceModelFlags;

import app.restring.ResourceStringProvider;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;

import app.controllers.AccessibilityFocusManager;

import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.SmartNotificationsControllerProvider;

import di.profile.ProfileFactory;

import app.di6.AppViewModelFactory;

import lb.w0_2;

import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

import core.CoreApplication;

import app.factory5.AnalyticsTracker;

public final class ComponentInjector {
    
    /**
     * Source of every dependency fetched in injectMembers and in ComponentProvider.
     */
    public final AppDependencies component;
    public javax.inject.Provider<ImageLoaderHolder> dataSourceProvider;
    /**
     * Created once in the constructor and handed to the dialog's AppViewModelFactory on each
     * injection.
     */
    public ProfileFactory presenter;

    public ComponentInjector(c1_2 fragment, AppDependencies dependencies, NotificationTakeoverDialog dialog) {
        this.component = dependencies;
        
        // Both controller providers share this one provider, which reads the tracker from
        // getAnalyticsTracker on every get.
        javax.inject.Provider<AnalyticsTracker> componentProvider = new ComponentProvider(dependencies);
        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(componentProvider);
        SmartNotificationsControllerProvider profileControllerProvider = new SmartNotificationsControllerProvider(componentProvider);
        this.presenter = new ProfileFactory(catalogControllerProvider, profileControllerProvider);
        // The dialog passed to the constructor, not the injectMembers argument, is what
        // ImageLoaderHolderFactory receives.
        kf.e_2 dialogProvider = kf.e_2.a(dialog);
        this.dataSourceProvider = kf.c_2.b(new ImageLoaderHolderFactory(fragment, dialogProvider));
    }

    public final void injectMembers(Object instance) {
        // The cast throws ClassCastException for any instance that is not a
        // NotificationTakeoverDialog.
        NotificationTakeoverDialog dialog = (NotificationTakeoverDialog) instance;
        dialog.navigationController = LocaleProvider.getNavigationController(component);
        AnalyticsController controller = component.getAnalyticsController();
        w0_2.E(controller);
        dialog.analyticsController = controller;
        dagger.Lazy factoryProvider = kf.c_2.a(presenter);
        // The view-model factory wraps the presenter created in the constructor, so every
        // injection through this injector shares that one ProfileFactory.
        dialog.viewModelFactory = new AppViewModelFactory<>(factoryProvider);
        
        Setup host = component.getSetup();
        w0_2.E(host);
        // App info comes from the component through l_2 rather than from a getter on
        // AppDependencies.
        AppInfoProvider appInfoProvider = l_2.c(this.component);
        
        CoreApplication application1 = component.getContext();
        w0_2.E(application1);
        // Two DeviceInfo objects are built over two getContext results. context1 goes straight
        // into UiHelpers, while context2 only feeds DeviceModelFlags.
        DeviceInfo context1 = new DeviceInfo(application1);

        CoreApplication application2 = component.getContext();
        w0_2.E(application2);
        DeviceInfo context2 = new DeviceInfo(application2);
        
        DeviceModelFlags modelFlags = new DeviceModelFlags(context2);
        // The image-loader holder reaches UiHelpers through the provider made in the constructor,
        // not a new one.
        dagger.Lazy holderProvider = kf.c_2.a(this.dataSourceProvider);
        // getResourceStringProvider is called three times. Each result feeds a different consumer: UiHelpers
        // directly, DateFormatHelper and TimeLeftFormatter.
        ResourceStringProvider stringsForSettings = component.getResourceStringProvider();
        w0_2.E(stringsForSettings);
        ResourceStringProvider stringsForDates = component.getResourceStringProvider();
        w0_2.E(stringsForDates);
        DateFormatHelper appDateFormatter = new DateFormatHelper(stringsForDates);
        ResourceStringProvider stringsForTime = component.getResourceStringProvider();
        w0_2.E(stringsForTime);
        TimeLeftFormatter expirationFormatter = new TimeLeftFormatter(stringsForTime);
        
        // Despite its name, this is an AnalyticsController from getAnalyticsController, passed directly to
        // UiHelpers. A second one is fetched for FeedCardTracker.
        AnalyticsController stringsForDate = component.getAnalyticsController();
        w0_2.E(stringsForDate);
        AnalyticsController analyticsController = component.getAnalyticsController();
        w0_2.E(analyticsController);
        // FeedCardTracker gets its own getAnalyticsController result, separate from the one passed
        // into UiHelpers and the one set on the dialog.
        FeedCardTracker feedCardTracker = new FeedCardTracker(analyticsController);
        AccessibilityFocusManager accessibilityController = ActionTypeUtils.provideFocusManager(this.component);
        // UiHelpers is assembled last because it needs every value fetched above; assigning it
        // ends the injection.
        dialog.uiHelpers = new UiHelpers(host, appInfoProvider, context1, modelFlags, holderProvider, stringsForSettings, appDateFormatter, expirationFormatter, stringsForDate, feedCardTracker, accessibilityController);
    }

    /**
     * Provider that fetches the AnalyticsTracker from getAnalyticsTracker on every get, with no caching
     * here.
     */
    public static final class ComponentProvider implements javax.inject.Provider {
        
        public final AppDependencies component;

        
        public ComponentProvider(AppDependencies dependencies) {
            this.component = dependencies;
        }

        @Override
        public final Object get() {
            AnalyticsTracker drmService = component.getAnalyticsTracker();
            w0_2.E(drmService);
            return drmService;
        }
    }
}
