/*
 * Turns a provider of the controller register into an AmediaController factory: get() reads the
 * register, then asks it for the controller keyed by the AmediaController Kotlin class.
 */
package app.config5;

import app.controllers.AmediaController;
import app.factory5.AnalyticsTracker;
import di.Factory;
import javax.inject.Provider;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Resolves the [AmediaController] from the controller register on every get(); nothing is cached.
 */
public final class RegistryProvider implements Factory<AmediaController> {
    public final Provider<AnalyticsTracker> registerProvider;

    /**
     * The raw provider is assigned unchecked, so a value that is not a register shows up only as a
     * ClassCastException in get().
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public RegistryProvider(Provider registerProvider) {
        this.registerProvider = registerProvider;
    }

    @Override
    public AmediaController get() {
        AnalyticsTracker controllerRegister = registerProvider.get();
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(AmediaController.class));
    }
}
