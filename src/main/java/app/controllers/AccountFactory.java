/*
 * On every get() call, resolves the held SmartNotificationsService source and wraps the result in
 * a new SendSmartNotificationFeedbackUseCase; no instance is cached here.
 */
package app.controllers;

import notifications.SmartNotificationsService;

public final class AccountFactory implements kf.d_2 {
    public final vg.a_2<SmartNotificationsService> sourceProvider;

    @Override
    public Object get() {
        return new SendSmartNotificationFeedbackUseCase(this.sourceProvider.get());
    }

    public AccountFactory(vg.a_2<SmartNotificationsService> provider) {
        this.sourceProvider = provider;
    }
}
