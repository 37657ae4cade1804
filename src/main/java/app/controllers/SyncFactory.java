/*
 * Builds a new GetSmartNotificationsUseCase on each get() from a SmartNotificationsService and a
 * ConfigController, both resolved at call time.
 */
package app.controllers;

import app.config.ConfigController;
import notifications.SmartNotificationsService;

public final class SyncFactory implements kf.d_2 {
    public final vg.a_2<ConfigController> clientProvider;
    public final vg.a_2<SmartNotificationsService> configProvider;

    @Override
    public Object get() {
        return new GetSmartNotificationsUseCase(this.configProvider.get(), this.clientProvider.get());
    }

    /**
     * The service source comes first and the config source second, which is also the order get()
     * hands the resolved values to the use case.
     */
    public SyncFactory(vg.a_2<SmartNotificationsService> provider, vg.a_2<ConfigController> provider2) {
        this.configProvider = provider;
        this.clientProvider = provider2;
    }
}
