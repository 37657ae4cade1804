package app.config5;

import app.factory5.AnalyticsTracker;
import player.events.PlayerStateListener;
import kotlin.jvm.JvmClassMappingKt;

public final class PlayerStateListenerProvider implements kf.d_2 {
    public final vg.a_2<AnalyticsTracker> registerProvider;

    public PlayerStateListenerProvider(vg.a_2<AnalyticsTracker> registerProvider) {
        this.registerProvider = registerProvider;
    }

    /**
     * Looks the listener up in the tracker by its class. It is static so it works with any tracker
     * in hand, and nothing is cached.
     */
    public static PlayerStateListener providePlayerStateListener(AnalyticsTracker controllerRegister) {
        Class<PlayerStateListener> listenerClass = PlayerStateListener.class;

        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(listenerClass));
    }

    @Override
    public final PlayerStateListener get() {
        AnalyticsTracker controllerRegister = registerProvider.get();

        return providePlayerStateListener(controllerRegister);
    }
}
