/*
 * get() takes the register from the injected provider and hands it to the static resolve, which
 * looks up the entry keyed by PlayerStateListener's Kotlin class; the same resolve serves callers
 * that already hold a register.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import player.events.PlayerStateListener;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Supplies the PlayerStateListener (downloads dependency controller) from the controller register, looked up on every get().
 */
public final class DownloadsControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> registerProvider;

  public DownloadsControllerProvider(vg.a_2 registerProvider) {
    this.registerProvider = registerProvider;
  }

  public static PlayerStateListener resolve(AnalyticsTracker controllerRegister) {
    // A null register throws here rather than inside getController.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(PlayerStateListener.class));
  }

  @Override
  public Object get() {
    return resolve(registerProvider.get());
  }
}
