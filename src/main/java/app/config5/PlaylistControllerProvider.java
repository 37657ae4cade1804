/*
 * Typed as kf.d_2<SilentLoginStore>, so get returns SilentLoginStore rather than Object. Each call
 * reads the AnalyticsTracker and asks getController for SilentLoginStore's Kotlin class.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import app.controllers.SilentLoginStore;
import kotlin.jvm.JvmClassMappingKt;

public final class PlaylistControllerProvider implements kf.d_2<SilentLoginStore> {
  public final vg.a_2<AnalyticsTracker> provider;

  public PlaylistControllerProvider(vg.a_2<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  public static SilentLoginStore resolvePlaylistController(
      AnalyticsTracker controllerRegister) {
    // Throws on a null register before the lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(SilentLoginStore.class));
  }

  @Override
  public SilentLoginStore get() {
    return resolvePlaylistController(provider.get());
  }
}
