package unnamed;

import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.controllers.NavigationController;
import app.factory5.AnalyticsTracker;
import checks.BundleUtils;

/**
 * Hands out the app's NavigationController, looked up in the controller register of the
 * application's dependencies on every call.
 */
public final class NavigationModule {
    private NavigationModule() {
    }

    public static NavigationController provideNavigationController(AppDependencies dependencies) {
        AnalyticsTracker controllerRegister = dependencies.getAnalyticsTracker();
        BundleUtils.checkNotNull(controllerRegister);
        return CatalogControllerProvider.resolveCatalogController(controllerRegister);
    }
}
