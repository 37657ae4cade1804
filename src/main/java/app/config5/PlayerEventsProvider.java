package app.config5;

import app.factory5.AnalyticsTracker;
import player.events.PlayerEvents;
import kotlin.jvm.JvmClassMappingKt;

public final class PlayerEventsProvider implements kf.d_2 {
    public final javax.inject.Provider<AnalyticsTracker> registerProvider;

    public PlayerEventsProvider(javax.inject.Provider<AnalyticsTracker> registerProvider) {
        this.registerProvider = registerProvider;
    }

    /**
     * Each call looks PlayerEvents up in the tracker by its class. The result is not cached.
     */
    @Override
    public final PlayerEvents get() {
        AnalyticsTracker controllerRegister = registerProvider.get();
        Class<PlayerEvents> controlsClass = PlayerEvents.class;
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(controlsClass));
    }
}
