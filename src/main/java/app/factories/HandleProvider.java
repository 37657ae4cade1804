/*
 * Wraps the SessionStateHolder taken from the injected provider in a new SessionProfileRepository
 * on every get(), so each caller gets its own repository.
 */
package app.factories;

import session.SessionStateHolder;

public final class HandleProvider implements kf.d_2<SessionProfileRepository> {
    public final javax.inject.Provider<SessionStateHolder> sourceProvider;

    public HandleProvider(javax.inject.Provider<SessionStateHolder> provider) {
        this.sourceProvider = provider;
    }

    @Override
    public SessionProfileRepository get() {
        SessionStateHolder sessionStateWrapper = this.sourceProvider.get();
        return new SessionProfileRepository(sessionStateWrapper);
    }
}
