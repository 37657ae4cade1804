/*
 * Supplies the ConfigRepository registered in the controller register, reading the register from
 * the injected AnalyticsTracker provider each time get is called.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import app.factory5.ConfigRepository;
import di.Factory;
import runtime.Intrinsics;
import javax.inject.Provider;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Resolves a [ConfigRepository] from the controller register.
 */
public final class LoaderControllerProvider implements Factory<ConfigRepository> {
    public final Provider<AnalyticsTracker> provider;

    public LoaderControllerProvider(Provider<AnalyticsTracker> iconSetProvider) {
        this.provider = iconSetProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final ConfigRepository get() {
        AnalyticsTracker controllerRegister = provider.get();
        Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
        // The Java class is turned into a KClass for getController, and whatever that returns goes
        // back unchecked.
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(ConfigRepository.class));
    }
}
