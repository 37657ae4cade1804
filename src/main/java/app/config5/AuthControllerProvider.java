package app.config5;

import auth.AuthModule;
import app.factory5.AnalyticsTracker;
import core.AuthController;

public final class AuthControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> provider;

  /**
   * AuthModule.ControllerRegisterProvider must be assignable to vg.a_2 of AnalyticsTracker. get
   * looks AuthController up by class.
   */
  public AuthControllerProvider(AuthModule.ControllerRegisterProvider provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    AnalyticsTracker controllerRegister = provider.get();
    ih.k_2.f(controllerRegister, "controllerRegister");
    return (AuthController) controllerRegister.getController(ih.d0_2.a(AuthController.class));
  }
}
