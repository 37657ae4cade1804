package app.config5;

import app.config.ConfigController;
import app.factory5.AnalyticsTracker;
import kotlin.jvm.JvmClassMappingKt;


/**
 * Supplies the ConfigController, which keeps the cached configuration, from the controller
 * register; looked up on every get().
 */
public final class CacheControllerProvider implements vg.a_2<ConfigController> {
    public final javax.inject.Provider<AnalyticsTracker> registerProvider;

    @SuppressWarnings("unchecked")
    public CacheControllerProvider(javax.inject.Provider registerProvider) {
        this.registerProvider = registerProvider;
    }

    public static ConfigController resolve(AnalyticsTracker controllerRegister) {
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(ConfigController.class));
    }

    @Override
    public ConfigController get() {
        return resolve(registerProvider.get());
    }
}
