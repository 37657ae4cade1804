/*
 * Supplies the ad-component factory from the DefaultApiModuleFactory unchanged. The
 * ApiProvidersModule is only null-checked and is never otherwise used.
 */
package app.components;

import app.modules.ApiProvidersModule;
import ima.ImaAdsComponentFactory;
import app.ima.DefaultApiModuleFactory;

public final class DefaultProvider implements kf.d_2 {
    public final ApiProvidersModule module;
    public final vg.a_2<ImaAdsComponentFactory> settingsProvider;

    public DefaultProvider(ApiProvidersModule appHelpers, DefaultApiModuleFactory moduleFactory) {
        this.module = appHelpers;
        this.settingsProvider = moduleFactory;
    }

    @Override
    public Object get() {
        ApiProvidersModule appHelpers = this.module;
        ImaAdsComponentFactory config = this.settingsProvider.get();
        appHelpers.getClass();
        // Throws when the factory yields null. A non-null value is returned as it is, so each
        // get() returns exactly what the wrapped factory produced.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "default");
        return config;
    }
}
