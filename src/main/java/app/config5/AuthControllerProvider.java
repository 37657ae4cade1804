/*
 * Each get call reads the register anew from the javax.inject.Provider, so the result reflects
 * what that provider returns at call time; nothing is cached here.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import javax.inject.Provider;
import push.PushController;
import kotlin.jvm.JvmClassMappingKt;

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
    // Throws on a null register before getController is reached.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(PushController.class));
  }
}
