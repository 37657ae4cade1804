/*
 * Collects the Application, coroutine dispatchers, session controller and app info through setters
 * that each store one value and return this builder. Because each setter only assigns its own
 * field, the calls can be chained in any order.
 */
package app.components;

import android.app.Application;
import android.content.Context;

import app.coroutines.AppCoroutineDispatchers;
import session3.ViewingSessionController;
import app.session.state.AppInfoProvider;
import app.session.state.ResponseMapper;
import app.session.state.SessionMapper;
import app.startup2.ApplicationFactory;

public final class ComponentBuilder implements ApplicationFactory, SessionMapper, ResponseMapper {
    public Context context;
    public ViewingSessionController sessionManager;
    public AppCoroutineDispatchers appConfig;
    public AppInfoProvider sessionState;

    @Override
    public final Object create(Application application) {
        // null check
        application.getClass();
        this.context = application;
        return this;
    }

    @Override
    public final Object map(AppCoroutineDispatchers appConfig) {
        // getClass() throws NullPointerException on a null argument, so a null config fails here
        // rather than later at first use.
        appConfig.getClass();
        this.appConfig = appConfig;
        return this;
    }

    @Override
    public final Object mapSession(ViewingSessionController sessionManager) {
        // Unlike the other setters, this one does no null check, so a null controller is stored as
        // given.
        this.sessionManager = sessionManager;
        return this;
    }

    @Override
    public final Object mapItem(AppInfoProvider sessionState) {
        sessionState.getClass();
        this.sessionState = sessionState;
        return this;
    }
}
