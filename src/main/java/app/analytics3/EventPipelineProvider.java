/*
 * Supplies ProcessExperimentsProvider instances from five dependencies: a navigation controller,
 * device model flags, an experiment use case, a silent-login store and session state. All five are
 * resolved again on every get call.
 */
package app.analytics3;

import app.controllers.NavigationController;
import app.controllers.SilentLoginStore;
import app.glide.generated.DeviceModelFlags;
import app.usecase.ExperimentUseCase;

import di.Factory;

import session.SessionStateHolder;

import javax.inject.Provider;

public final class EventPipelineProvider implements Factory<ProcessExperimentsProvider> {
    public final Provider<ExperimentUseCase> analyticsProvider;
    public final Provider<SessionStateHolder> adProvider;
    public final Provider<DeviceModelFlags> clientProvider;
    public final Provider<SilentLoginStore> configProvider;
    public final Provider<NavigationController> sessionProvider;

    /**
     * Fields are assigned by position, and the parameter order differs from the field declaration
     * order. provider3 lands in analyticsProvider (the ExperimentUseCase) and provider5 in
     * adProvider (the SessionStateHolder), whatever the field names suggest.
     */
    public EventPipelineProvider(Provider<NavigationController> provider, Provider<DeviceModelFlags> provider2, Provider<ExperimentUseCase> provider3, Provider<SilentLoginStore> provider4, Provider<SessionStateHolder> provider5) {
        this.sessionProvider = provider;
        this.clientProvider = provider2;
        this.analyticsProvider = provider3;
        this.configProvider = provider4;
        this.adProvider = provider5;
    }

    /**
     * Static factory that only forwards to the constructor, with the same parameter order.
     */
    public static EventPipelineProvider create(Provider<NavigationController> provider, Provider<DeviceModelFlags> provider2, Provider<ExperimentUseCase> provider3, Provider<SilentLoginStore> provider4, Provider<SessionStateHolder> provider5) {
        return new EventPipelineProvider(provider, provider2, provider3, provider4, provider5);
    }

    @Override
    public ProcessExperimentsProvider get() {
        // Values go to the constructor in parameter order, navigation controller first and session
        // state last, not in field order.
        return new ProcessExperimentsProvider(
                this.sessionProvider.get(),
                this.clientProvider.get(),
                this.analyticsProvider.get(),
                this.configProvider.get(),
                this.adProvider.get());
    }
}
