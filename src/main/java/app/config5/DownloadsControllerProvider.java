package app.config5;

import app.factory5.AnalyticsTracker;
import player.events.PlayerStateListener;

/**
 * Supplies the PlayerStateListener (downloads dependency controller) from the controller register, looked up on every get().
 */
public final class DownloadsControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> registerProvider;

  public DownloadsControllerProvider(vg.a_2 registerProvider) {
    this.registerProvider = registerProvider;
  }

  public static PlayerStateListener resolve(AnalyticsTracker controllerRegister) {
    ih.k_2.f(controllerRegister, "controllerRegister");
    return controllerRegister.getController(ih.d0_2.a(PlayerStateListener.class));
  }

  @Override
  public Object get() {
    return resolve(registerProvider.get());
  }
}
