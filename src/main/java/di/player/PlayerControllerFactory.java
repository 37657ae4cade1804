/*
 * Each get() resolves a PlayerViewModel, a PlayerUIFeatureManager, an AnalyticsApi and a
 * PlayerEventsTracker and builds a new PlayerScreenTracker with them in that order.
 */
package di.player;

import app.analytics2.AnalyticsApi;
import app.config5.PlaybackSessionProvider;
import app.player.replay.PlayerViewModel;
import app.services.PlayerUIFeatureManager;

public final class PlayerControllerFactory implements kf.d_2 {
    public final vg.a_2<AnalyticsApi> factoryProvider;
    public final vg.a_2<PlayerUIFeatureManager> playerProvider;
    public final vg.a_2<PlayerViewModel> controllerProvider;
    public final vg.a_2<PlayerEventsTracker> sessionProvider;

    @Override
    public Object get() {
        return new PlayerScreenTracker(this.controllerProvider.get(), this.playerProvider.get(), this.factoryProvider.get(), this.sessionProvider.get());
    }

    /**
     * Parameters follow that same order; the third is typed PlaybackSessionProvider yet feeds the
     * AnalyticsApi field, and the fourth must yield PlayerEventsTracker, the type PlayerFactory
     * constructs.
     */
    public PlayerControllerFactory(vg.a_2 provider, vg.a_2 provider2, PlaybackSessionProvider provider3, vg.a_2 provider4) {
        this.controllerProvider = provider;
        this.playerProvider = provider2;
        this.factoryProvider = provider3;
        this.sessionProvider = provider4;
    }
}
