/*
 * Hands out the SilentLoginStore from the controller register: get() passes a register from the
 * stored provider to resolve, which looks the controller up by its Kotlin class.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import app.controllers.SilentLoginStore;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Supplies the SilentLoginStore from the controller register, looked up on every get().
 */
public final class FeedControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> registerProvider;

  public FeedControllerProvider(vg.a_2 registerProvider) {
    this.registerProvider = registerProvider;
  }

  public static SilentLoginStore resolve(AnalyticsTracker controllerRegister) {
    // A null register throws NullPointerException here, naming the parameter, before any lookup is
    // made.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(SilentLoginStore.class));
  }

  @Override
  public Object get() {
    return resolve(registerProvider.get());
  }
}
