package app.config5;

import app.config.ConfigController;
import app.factory5.AnalyticsTracker;
import kotlin.jvm.JvmClassMappingKt;


/**
 * Supplies the ConfigController, which holds the player configuration among the rest, from the
 * controller register; looked up on every get().
 */
public final class PlayerConfigControllerProvider implements vg.a_2<ConfigController> {
    public final javax.inject.Provider<AnalyticsTracker> registerProvider;

    @SuppressWarnings("unchecked")
    public PlayerConfigControllerProvider(javax.inject.Provider registerProvider) {
        this.registerProvider = registerProvider;
    }

    @Override
    public ConfigController get() {
        return registerProvider.get().getController(JvmClassMappingKt.getKotlinClass(ConfigController.class));
    }
}
