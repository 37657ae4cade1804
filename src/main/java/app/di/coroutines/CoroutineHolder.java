/*
 * Carries a tracker, a player host and dispatchers in public fields. map() records the given
 * AppCoroutineDispatchers and returns this same object, so the call can be chained.
 */
package app.di.coroutines;

import media.playback.events.PlayerHost;

import analytics2.AnalyticsTracker;

import app.coroutines.AppCoroutineDispatchers;
import app.session.state.ResponseMapper;

public final class CoroutineHolder implements ResponseMapper {
    public AnalyticsTracker handlerFactory;
    public PlayerHost playerFactory;
    public AppCoroutineDispatchers dispatchers;

    @Override
    public final Object map(AppCoroutineDispatchers appCoroutineDispatchers) {
        AppCoroutineDispatchers dispatchers2 = appCoroutineDispatchers;
        // A null argument throws NullPointerException and leaves dispatchers unchanged.
        if (dispatchers2 != null) {
            this.dispatchers = dispatchers2;
            return this;
        }
        throw new NullPointerException();
    }
}
