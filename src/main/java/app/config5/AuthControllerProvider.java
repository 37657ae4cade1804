package app.config5;

import app.factory5.AnalyticsTracker;
import javax.inject.Provider;
import push.PushController;

public final class AuthControllerProvider implements kf.d_2 {
  public final Provider<AnalyticsTracker> provider;

  /**
   * The provider supplies the controller register (AnalyticsTracker). get looks the
   * PushController up by class.
   */
  public AuthControllerProvider(Provider<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    AnalyticsTracker controllerRegister = provider.get();
    ih.k_2.f(controllerRegister, "controllerRegister");
    return controllerRegister.getController(ih.d0_2.a(PushController.class));
  }
}
