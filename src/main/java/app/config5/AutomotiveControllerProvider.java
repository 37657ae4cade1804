/*
 * Each get() takes the register from the injected provider and asks it for the entry keyed by
 * AutomotiveController, so the lookup runs on every call and nothing is kept.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import automotive.AutomotiveController;
import kotlin.jvm.JvmClassMappingKt;

public final class AutomotiveControllerProvider implements vg.a_2<AutomotiveController> {
    public final vg.a_2<AnalyticsTracker> registerProvider;

    public AutomotiveControllerProvider(vg.a_2<AnalyticsTracker> registerProvider) {
        this.registerProvider = registerProvider;
    }

    /** Fetches the controller from the register by its class. */
    public static AutomotiveController getAutomotiveController(AnalyticsTracker controllerRegister) {
        // The Java class is turned into its Kotlin class because getController takes a KClass key.
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(AutomotiveController.class));
    }

    @Override
    public final AutomotiveController get() {
        return getAutomotiveController(registerProvider.get());
    }
}
