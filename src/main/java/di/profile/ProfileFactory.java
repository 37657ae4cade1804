/*
 * Each get() resolves a NavigationController and a SmartNotificationsController and hands them,
 * navigation first, to a new FeedbackRouter.
 */
package di.profile;

import app.config5.CatalogControllerProvider;
import app.config5.SmartNotificationsControllerProvider;
import app.controllers.NavigationController;
import app.controllers.SmartNotificationsController;

public final class ProfileFactory implements kf.d_2 {
    public final vg.a_2<SmartNotificationsController> storageProvider;
    public final vg.a_2<NavigationController> tokenProvider;

    @Override
    public Object get() {
        return new FeedbackRouter(this.tokenProvider.get(), this.storageProvider.get());
    }

    /**
     * Takes concrete config5 classes: the CatalogControllerProvider serves as the
     * NavigationController source and the SmartNotificationsControllerProvider as the other
     * source.
     */
    public ProfileFactory(CatalogControllerProvider provider, SmartNotificationsControllerProvider provider2) {
        this.tokenProvider = provider;
        this.storageProvider = provider2;
    }
}
