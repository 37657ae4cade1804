package app.config5;

import app.factory4.ProcessSet;
import app.factory5.AnalyticsTracker;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Supplies the ProcessSet.Factory (the process set a stream request runs) from the controller
 * register; looked up on every get(). It is optional (the player data loader's asset source is
 * nullable): null when no registered controller is one.
 */
public final class RouteControllerProvider implements vg.a_2<ProcessSet.Factory<?>> {
    public final javax.inject.Provider<AnalyticsTracker> registerProvider;

    @SuppressWarnings("unchecked")
    public RouteControllerProvider(javax.inject.Provider registerProvider) {
        this.registerProvider = registerProvider;
    }

    public static ProcessSet.Factory<?> resolve(AnalyticsTracker controllerRegister) {
        return controllerRegister.findController(JvmClassMappingKt.getKotlinClass(ProcessSet.Factory.class));
    }

    @Override
    public ProcessSet.Factory<?> get() {
        return resolve(registerProvider.get());
    }
}
