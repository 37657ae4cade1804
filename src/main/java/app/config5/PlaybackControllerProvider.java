/*
 * Resolves NavigationResultEmitter from the AnalyticsTracker register. get reads the register
 * through vg.a_2 and delegates to the static method, which requests that class by its Kotlin
 * class.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import app.controllers.NavigationResultEmitter;
import kotlin.jvm.JvmClassMappingKt;

public final class PlaybackControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> provider;

  public PlaybackControllerProvider(vg.a_2<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  public static NavigationResultEmitter resolvePlaybackController(
      AnalyticsTracker controllerRegister) {
    // Throws on a null register before getController runs.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(NavigationResultEmitter.class));
  }

  @Override
  public Object get() {
    return resolvePlaybackController(provider.get());
  }
}
