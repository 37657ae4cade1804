/*
 * get() takes the register from the injected provider and passes it to the static resolve, which
 * returns the entry keyed by ConfigController's Kotlin class.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import app.config.ConfigController;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Supplies the ConfigController from the controller register, looked up on every get().
 */
public final class F20ControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> registerProvider;

  public F20ControllerProvider(vg.a_2 registerProvider) {
    this.registerProvider = registerProvider;
  }

  public static ConfigController resolve(AnalyticsTracker controllerRegister) {
    // Throws for a null register before any lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(ConfigController.class));
  }

  @Override
  public Object get() {
    // The controller is returned as Object.
    return resolve(registerProvider.get());
  }
}
