/*
 * Builds a new SmartNotificationsController on each get() call from seven stored vg.a_2 values,
 * each resolved through its own get() at that moment. Its inputs include the
 * GetSmartNotificationsUseCase, SendSmartNotificationFeedbackUseCase and NavigationController
 * types that SyncFactory, AccountFactory and ModuleFactory construct. Nothing is cached between
 * calls, so every controller gets whatever the sources return at that call.
 */
package app.controllers;

import app.content5.DeviceState;
import app.context2.DeviceInfo;
import app.factories.SessionProfileRepository;

public final class DatabaseFactory implements kf.d_2 {
    /**
     * Each field is read only by get(); the type argument, not the field name, says which
     * constructor slot it fills.
     */
    public final vg.a_2<kotlinx.coroutines.CoroutineScope> dispatcherProvider;
    public final vg.a_2<DeviceInfo> analyticsProvider;
    public final vg.a_2<NavigationController> repoProvider;
    public final vg.a_2<GetSmartNotificationsUseCase> serviceProvider;
    public final vg.a_2<SendSmartNotificationFeedbackUseCase> stateProvider;
    public final vg.a_2<DeviceState> flagsProvider;
    public final vg.a_2<SessionProfileRepository> loggerProvider;

    /**
     * get() passes arguments in this parameter order, not field order: SessionProfileRepository
     * comes second, right after the kotlinx.coroutines.CoroutineScope provider.
     */
    public DatabaseFactory(vg.a_2<kotlinx.coroutines.CoroutineScope> dispatcherProvider, vg.a_2<SessionProfileRepository> loggerProvider, vg.a_2<DeviceInfo> analyticsProvider, vg.a_2<NavigationController> repoProvider, vg.a_2<GetSmartNotificationsUseCase> serviceProvider, vg.a_2<SendSmartNotificationFeedbackUseCase> stateProvider, vg.a_2<DeviceState> flagsProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.loggerProvider = loggerProvider;
        this.analyticsProvider = analyticsProvider;
        this.repoProvider = repoProvider;
        this.serviceProvider = serviceProvider;
        this.stateProvider = stateProvider;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public Object get() {
        // Sources are resolved left to right in argument order, starting with the coroutine scope,
        // so any failure in an earlier source stops the later ones from being resolved.
        return new SmartNotificationsController(
                dispatcherProvider.get(),
                loggerProvider.get(),
                analyticsProvider.get(),
                repoProvider.get(),
                serviceProvider.get(),
                stateProvider.get(),
                flagsProvider.get()
        );
    }
}
