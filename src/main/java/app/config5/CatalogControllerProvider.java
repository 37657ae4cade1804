/*
 * Resolves the NavigationController from the AnalyticsTracker register. get reads the register
 * through a javax.inject.Provider and passes it to the static resolveCatalogController, which asks
 * getController for NavigationController's Kotlin class.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import app.controllers.NavigationController;
import kotlin.jvm.JvmClassMappingKt;

public final class CatalogControllerProvider implements kf.d_2 {
  public final javax.inject.Provider<AnalyticsTracker> provider;

  public CatalogControllerProvider(javax.inject.Provider<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  public static NavigationController resolveCatalogController(
      AnalyticsTracker controllerRegister) {
    // Throws before the lookup if the register is null.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(NavigationController.class));
  }

  @Override
  public Object get() {
    return resolveCatalogController(provider.get());
  }
}
