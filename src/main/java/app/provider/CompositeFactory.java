/*
 * Creates a new ViewingSessionManager on each get() from the current SessionPreferences,
 * PlayerController and Connectivity. These are read in that order from the providers held in
 * apiProvider, ViewBindings and StartPeriod.
 */
package app.provider;

import session.Connectivity;
import session3.PlayerController;
import session3.SessionPreferences;

public final class CompositeFactory implements kf.d_2 {
    public final vg.a_2<Connectivity> StartPeriod;
    public final vg.a_2<PlayerController> ViewBindings;
    public final vg.a_2<SessionPreferences> apiProvider;

    /**
     * The second parameter feeds ViewBindings and the third feeds StartPeriod.
     */
    public CompositeFactory(vg.a_2<SessionPreferences> provider, vg.a_2<PlayerController> provider32, vg.a_2<Connectivity> provider4) {
        this.apiProvider = provider;
        this.ViewBindings = provider32;
        this.StartPeriod = provider4;
    }

    @Override
    public Object get() {
        SessionPreferences sessionPreferences = this.apiProvider.get();
        PlayerController playerController = this.ViewBindings.get();
        Connectivity memoryCache = this.StartPeriod.get();
        return new ViewingSessionManager(sessionPreferences, playerController, memoryCache);
    }
}
