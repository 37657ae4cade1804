/*
 * Supplies the ConfigRefreshScheduler registered in the controller register, reading the register
 * from the injected AnalyticsTracker provider on every get call.
 */
package app.config5;

import app.di.factories.ConfigRefreshScheduler;
import app.factory5.AnalyticsTracker;
import di.Factory;
import runtime.Intrinsics;
import javax.inject.Provider;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Resolves a [ConfigRefreshScheduler] from the controller register.
 */
public final class DataControllerProvider implements Factory<ConfigRefreshScheduler> {
    public final Provider<AnalyticsTracker> provider;

    public DataControllerProvider(Provider<AnalyticsTracker> iconSetProvider) {
        this.provider = iconSetProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final ConfigRefreshScheduler get() {
        AnalyticsTracker controllerRegister = provider.get();
        Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
        // getController takes a Kotlin class, so the Java class is mapped through
        // JvmClassMappingKt; its result is returned as is, with no null check.
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(ConfigRefreshScheduler.class));
    }
}
