/*
 * Resolves SessionPreferencesCleaner from the AnalyticsTracker register on every get. It is the
 * type AppComponent builds through PairFactory and lists among the fifteen controller-set
 * providers.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import app.di.factories.SessionPreferencesCleaner;
import kotlin.jvm.JvmClassMappingKt;

public final class RecommendationControllerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> provider;

  public RecommendationControllerProvider(vg.a_2<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    AnalyticsTracker controllerRegister = provider.get();
    // Throws on a null register before the lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(SessionPreferencesCleaner.class));
  }
}
