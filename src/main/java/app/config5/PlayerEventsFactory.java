package app.config5;

import app.factory5.AnalyticsTracker;
import dagger.internal.Factory;
import kotlin.jvm.internal.Reflection;
import javax.inject.Provider;
import player.events.PlayerEvents;

/**
 * Resolves the [PlayerEvents] controller from the controller register on every get(); nothing is
 * cached.
 */
public final class PlayerEventsFactory implements Factory<PlayerEvents> {
    public final Provider<AnalyticsTracker> registerProvider;

    public PlayerEventsFactory(Provider registerProvider) {
        this.registerProvider = registerProvider;
    }

    @Override
    public PlayerEvents get() {
        AnalyticsTracker controllerRegister = registerProvider.get();
        return controllerRegister.getController(Reflection.getOrCreateKotlinClass(PlayerEvents.class));
    }
}
