package app.config5;

import app.factory5.AnalyticsTracker;


import player.events.PlayerEvents;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Supplies the PlayerEvents controller, through which the premium player controls report, from
 * the controller register; looked up on every get().
 */
public final class PremiumControlsControllerProvider implements vg.a_2<PlayerEvents> {
    public final javax.inject.Provider<AnalyticsTracker> registerProvider;

    @SuppressWarnings("unchecked")
    public PremiumControlsControllerProvider(javax.inject.Provider registerProvider) {
        this.registerProvider = registerProvider;
    }

    @Override
    public PlayerEvents get() {
        return registerProvider.get().getController(JvmClassMappingKt.getKotlinClass(PlayerEvents.class));
    }
}
