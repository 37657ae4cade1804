/*
 * get() takes the register from the injected provider and passes it to the static resolve, which
 * asks it for the entry keyed by PlayerEvents' Kotlin class.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import player.events.PlayerEvents;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Supplies the PlayerEvents controller from the controller register, looked up on every get().
 */
public final class DispatcherControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> registerProvider;

  public DispatcherControllerProvider(vg.a_2 registerProvider) {
    this.registerProvider = registerProvider;
  }

  public static PlayerEvents resolve(AnalyticsTracker controllerRegister) {
    // A null register throws here, before the lookup runs.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(PlayerEvents.class));
  }

  @Override
  public Object get() {
    // The result goes out typed as Object.
    return resolve(registerProvider.get());
  }
}
