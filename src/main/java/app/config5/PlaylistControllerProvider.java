package app.config5;

import app.factory5.AnalyticsTracker;
import app.controllers.SilentLoginStore;

public final class PlaylistControllerProvider implements kf.d_2<SilentLoginStore> {
  public final vg.a_2<AnalyticsTracker> provider;

  public PlaylistControllerProvider(vg.a_2<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  /**
   * Despite the class name, this resolves the SilentLoginStore. The static form takes a register
   * directly, and get supplies the provider's value.
   */
  public static SilentLoginStore resolvePlaylistController(
      AnalyticsTracker controllerRegister) {
    ih.k_2.f(controllerRegister, "controllerRegister");
    return controllerRegister.getController(ih.d0_2.a(SilentLoginStore.class));
  }

  @Override
  public SilentLoginStore get() {
    return resolvePlaylistController(provider.get());
  }
}
