/*
 * Supplies the SmartNotificationsController registered in the controller register, which comes
 * from the injected AnalyticsTracker provider on every get call.
 */
package app.config5;

import app.controllers.SmartNotificationsController;
import app.factory5.AnalyticsTracker;
import di.Factory;
import runtime.Intrinsics;
import javax.inject.Provider;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Resolves [SmartNotificationsController] from the controller register.
 */
public final class SmartNotificationsControllerProvider implements Factory<SmartNotificationsController> {
    public final Provider<AnalyticsTracker> provider;

    public SmartNotificationsControllerProvider(Provider<AnalyticsTracker> iconSetProvider) {
        this.provider = iconSetProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final SmartNotificationsController get() {
        AnalyticsTracker controllerRegister = provider.get();
        Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
        // The controller is looked up by the Kotlin class mapped from
        // SmartNotificationsController.class; the result is returned without a null check.
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(SmartNotificationsController.class));
    }
}
