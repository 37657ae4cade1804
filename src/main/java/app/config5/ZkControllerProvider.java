/*
 * Declares a package-private provider, so only classes in app.config5 can refer to it. Each get
 * reads the AnalyticsTracker and requests AssetSelectionListener's Kotlin class.
 */
package app.config5;

import player.events.AssetSelectionListener;
import app.factory5.AnalyticsTracker;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Resolves the AssetSelectionListener from the shared controller register.
 */
final class AssetSelectionListenerProvider implements kf.d_2 {
  public final vg.a_2<AnalyticsTracker> provider;

  public AssetSelectionListenerProvider(vg.a_2<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    AnalyticsTracker controllerRegister = provider.get();
    // Throws on a null register before the lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controllerRegister, "controllerRegister");
    return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(AssetSelectionListener.class));
  }
}
