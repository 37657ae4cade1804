/*
 * Collects startup dependencies through fluent setters, each storing its argument in a field and
 * returning this so calls can be chained. These are the Application as the Context, an
 * AppInfoProvider, a ViewingSessionController and the coroutine dispatchers.
 */
package app.startup;

import android.app.Application;
import android.content.Context;

import analytics2.AnalyticsTracker;
import app.startup2.ApplicationFactory;
import app.session.state.ResponseMapper;
import app.session.state.AppInfoProvider;
import app.cast2.MediaCastExtra;
import serialization2.Codec;
import app.coroutines.AppCoroutineDispatchers;
import app.feature.AccountService;
import media.playback.events.PlayerHost;
import session3.ViewingSessionController;
import app.session.state.SessionMapper;

public final class AppInitializer implements SessionMapper, ApplicationFactory, ResponseMapper {
    public Context context;
    public AppInfoProvider appInfo;
    public ViewingSessionController sessionController;
    public AppCoroutineDispatchers dispatchers;
    public PlayerHost playerHost;
    public AnalyticsTracker analyticsTracker;
    public MediaCastExtra mediaCastExtra;
    public AccountService accountService;
    public Codec codec;

    @Override
    public final Object mapSession(ViewingSessionController viewingSessionController) {
        this.sessionController = viewingSessionController;
        return this;
    }

    @Override
    public final Object mapItem(AppInfoProvider appInfo) {
        // getClass() acts as a null check: a null appInfo throws NullPointerException before the
        // field changes. create and map do the same, while mapSession stores its argument without
        // this check.
        appInfo.getClass();
        this.appInfo = appInfo;
        return this;
    }

    @Override
    public final Object create(Application application) {
        application.getClass();
        this.context = application;
        return this;
    }

    @Override
    public final Object map(AppCoroutineDispatchers dispatchers) {
        dispatchers.getClass();
        this.dispatchers = dispatchers;
        return this;
    }
}
