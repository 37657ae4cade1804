package unnamed;

import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.controllers.NavigationController;
import app.factory5.AnalyticsTracker;

/**
 * Hands components the app's one NavigationController, which the controller register of the
 * app's graph holds; the methods are the names the components call it by. Also joins message
 * parts into one text.
 */
public final class LocaleProvider {

    private LocaleProvider() {
    }

    /** The app's NavigationController, taken from the controller register of the dependencies. */
    public static NavigationController provideNavigationController(AppDependencies dependencies) {
        AnalyticsTracker controllerRegister = dependencies.getAnalyticsTracker();
        if (controllerRegister == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return CatalogControllerProvider.resolveCatalogController(controllerRegister);
    }

    /** Same as provideNavigationController. */
    public static NavigationController navigationController(AppDependencies dependencies) {
        return provideNavigationController(dependencies);
    }

    /** Same as provideNavigationController. */
    public static NavigationController provide(AppDependencies dependencies) {
        return provideNavigationController(dependencies);
    }

    /** Same as provideNavigationController. */
    public static NavigationController resolveNavigation(AppDependencies dependencies) {
        return provideNavigationController(dependencies);
    }

    /** Same as provideNavigationController. */
    public static NavigationController create(AppDependencies dependencies) {
        return provideNavigationController(dependencies);
    }

    /** Same as provideNavigationController. */
    public static NavigationController provideNavigator(AppDependencies dependencies) {
        return provideNavigationController(dependencies);
    }

    /** Same as provideNavigationController. */
    public static NavigationController createNavigationController(AppDependencies dependencies) {
        return provideNavigationController(dependencies);
    }

    /** Same as provideNavigationController. */
    public static NavigationController getNavigationController(AppDependencies dependencies) {
        return provideNavigationController(dependencies);
    }

    /** Same as provideNavigationController. */
    public static NavigationController provideNavigation(AppDependencies dependencies) {
        return provideNavigationController(dependencies);
    }

    /** The parts written one after the other, e.g. ("negative size: ", 3) gives "negative size: 3". */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
