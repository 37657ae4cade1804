package app.config5;

import app.factory5.AnalyticsTracker;
import app.controllers.SilentLoginStore;

/**
 * Supplies the SilentLoginStore from the controller register, looked up on every get().
 */
public final class FeedControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> registerProvider;

  public FeedControllerProvider(vg.a_2 registerProvider) {
    this.registerProvider = registerProvider;
  }

  public static SilentLoginStore resolve(AnalyticsTracker controllerRegister) {
    ih.k_2.f(controllerRegister, "controllerRegister");
    return controllerRegister.getController(ih.d0_2.a(SilentLoginStore.class));
  }

  @Override
  public Object get() {
    return resolve(registerProvider.get());
  }
}
