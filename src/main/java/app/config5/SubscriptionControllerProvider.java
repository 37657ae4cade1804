/*
 * Each get reads the AnalyticsTracker register and asks getController for NotificationPresenter's
 * Kotlin class, returning the result as Object.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import app.di.factories.NotificationPresenter;
import kotlin.jvm.JvmClassMappingKt;

public final class SubscriptionControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> provider;

  public SubscriptionControllerProvider(vg.a_2 provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    AnalyticsTracker controllerRegister = provider.get();
    // Throws on a null register before the lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(NotificationPresenter.class));
  }
}
