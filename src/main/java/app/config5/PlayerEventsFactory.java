/*
 * Turns a provider of the controller register into a PlayerEvents factory: get() first reads the
 * register from the provider, then asks it for the controller keyed by the PlayerEvents Kotlin
 * class.
 */
package app.config5;

import app.factory5.AnalyticsTracker;
import dagger.internal.Factory;
import javax.inject.Provider;
import player.events.PlayerEvents;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Resolves the [PlayerEvents] controller from the controller register on every get(); nothing is
 * cached.
 */
public final class PlayerEventsFactory implements Factory<PlayerEvents> {
    public final Provider<AnalyticsTracker> registerProvider;

    /**
     * The raw provider is kept unchecked, so a value that is not a register fails with
     * ClassCastException only inside get().
     */
    public PlayerEventsFactory(Provider registerProvider) {
        this.registerProvider = registerProvider;
    }

    @Override
    public PlayerEvents get() {
        AnalyticsTracker controllerRegister = registerProvider.get();
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(PlayerEvents.class));
    }
}
