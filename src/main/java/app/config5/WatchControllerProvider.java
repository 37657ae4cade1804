/*
 * Each get resolves AuthUiEventsHandler from the AnalyticsTracker register. AppComponent builds
 * that type through MapperFactory over a WatchHistoryProvider.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import app.controllers.AuthUiEventsHandler;
import kotlin.jvm.JvmClassMappingKt;

public final class WatchControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> provider;

  public WatchControllerProvider(vg.a_2<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    AnalyticsTracker controllerRegister = provider.get();
    // Throws on a null register before the lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(AuthUiEventsHandler.class));
  }
}
