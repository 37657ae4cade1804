package app.analytics;

import app.coroutines.AppCoroutineDispatchers;

import di.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import session3.ViewingSessionController;

/**
 * Builds the UserStateTracker of one Mux session: it writes the signed-in user, plan and profile
 * into the session's monitor, which it reads through muxStatsProvider.
 */
public final class CategoryState implements Factory {
    public final Provider<ViewingSessionController> sessionManagerProvider;

    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    public final Provider<CoroutineScope> scopeProvider;

    public final Provider<bf.f> muxStatsProvider;

    public CategoryState(Provider sessionManagerProvider,
                         Provider dispatchersProvider,
                         Provider scopeProvider,
                         Provider muxStatsProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.scopeProvider = scopeProvider;
        this.muxStatsProvider = muxStatsProvider;
    }

    @Override
    public Object get() {
        // The monitor is handed over as its provider, so the tracker reads the current one each
        // time the user state changes.
        return new UserStateTracker(
                sessionManagerProvider.get(),
                dispatchersProvider.get(),
                scopeProvider.get(),
                muxStatsProvider);
    }
}
